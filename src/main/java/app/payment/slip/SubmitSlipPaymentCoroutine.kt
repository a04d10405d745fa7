/*
 * Builds a payment request for a parking slip and sends it through the repository, returning the
 * Retrofit response unchanged. Only the first holder in the list is read. Its slip fields are
 * copied one-to-one into ParkingSlipPaymentRequest, and a TriggerPayment is filled from the view
 * model's scanned QR code. The caller runs submit on the IO dispatcher and inspects isSuccessful,
 * the body and the error body itself.
 */
package app.payment.slip

import app.parking.ParkingSlipHolder
import com.selvinor.enforcer.data.api.request.ParkingSlipPaymentRequest
import com.selvinor.enforcer.data.api.request.TriggerPayment
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing.TeltaToProcessingViewModel
import retrofit2.Response

class SubmitSlipPaymentCoroutine(
    private val viewModel: TeltaToProcessingViewModel,
    private val slips: List<ParkingSlipHolder>
) {
    suspend fun submit(): Response<ParkingSlipPaymentResponse> {
        // slips[0] needs a non-empty list; PaymentResultCoroutine returns before calling this when
        // the lookup is empty, and holders after the first are ignored.
        val slip = slips[0].parkingSlip
        // No status or error handling happens here. A non-2xx reply comes back as an unsuccessful
        // Response, while exceptions thrown by the call propagate to the caller's catch block.
        return viewModel.parkingSlipRepo.parkingSlipPayment(
            ParkingSlipPaymentRequest(
                agentUuid = slip.agentUuid,
                appliedDiscountAmount = slip.appliedDiscountAmount,
                cardNumber = slip.cardNumber,
                checkinTime = slip.checkinTime,
                checkoutTime = slip.checkoutTime,
                coreUserId = slip.coreUserId,
                createdAt = slip.createdAt,
                deletedAt = slip.deletedAt,
                digitalTicket = slip.digitalTicket,
                duration = slip.duration,
                durationInMinutes = slip.durationInMinutes,
                entryLocationGateId = slip.entryLocationGateId,
                entryPhoto = slip.entryPhoto,
                entryPhotos = slip.entryPhotos,
                exitLocationGateId = slip.exitLocationGateId,
                exitPhoto = slip.exitPhoto,
                exitPhotos = slip.exitPhotos,
                gracePeriodEntry = slip.gracePeriodEntry,
                gracePeriodPay = slip.gracePeriodPay,
                linkParkingSlipId = slip.linkParkingSlipId,
                locationId = slip.locationId,
                locationPrice = slip.locationPrice,
                locationZoneId = slip.locationZoneId,
                membershipId = slip.membershipId,
                membershipProductType = slip.membershipProductType,
                parkingFee = slip.parkingFee,
                parkingSlipNumber = slip.parkingSlipNumber,
                parkingSlipStatus = slip.parkingSlipStatus,
                parkingSlipType = slip.parkingSlipType,
                qiqoIdentifier = slip.qiqoIdentifier,
                refTicketId = slip.refTicketId,
                remainingGracePeriodEntry = slip.remainingGracePeriodEntry,
                shiftId = slip.shiftId,
                triggerPayment = TriggerPayment(
                    couponCode = viewModel.qiqoQrCode!!.couponCode,
                    paymentMethod = viewModel.qiqoQrCode!!.paymentMethod,
                    qiqoIdentifier = viewModel.qiqoQrCode!!.qiqoIdentifier,
                    usePoints = viewModel.qiqoQrCode!!.usePoints
                ),
                updatedAt = slip.updatedAt,
                vehiclePlateNumber = slip.vehiclePlateNumber,
                vehicleType = slip.vehicleType,
                verifiedBy = slip.verifiedBy,
                verifiedDate = slip.verifiedDate,
                zoneHistory = slip.zoneHistory
            )
        )
    }
}
