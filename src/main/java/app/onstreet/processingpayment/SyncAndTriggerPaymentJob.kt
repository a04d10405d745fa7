/*
 * Builds a sync-and-trigger request from the first activity bundle and one chosen payment, sends
 * it through the view model's repository and returns the raw Retrofit response for the caller to
 * interpret. The nested payment object combines the payment entity's fields with the phone number
 * from the current processing data. The outer request copies the activity entity field by field.
 */
package app.onstreet.processingpayment

import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPayment
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest
import com.selvinor.enforcer.data.api.response.SyncAndTriggerOnStreetPaymentResponse
import com.selvinor.enforcer.presentation.onstreet.processingonstreetpayment.ProcessingOnStreetPaymentViewModel
import app.parking.OnStreetActivityBundle
import app.parking.OnStreetActivityPaymentEntity
import retrofit2.Response

class SyncAndTriggerPaymentJob(
    private val viewModel: ProcessingOnStreetPaymentViewModel,
    private val data: List<OnStreetActivityBundle>,
    private val request: OnStreetActivityPaymentEntity?
) {
    suspend operator fun invoke(): Response<SyncAndTriggerOnStreetPaymentResponse> {
        // Only the first bundle is used, and an empty list throws here.
        val activity = data[0].onStreetActivityEntity
        val processingData = viewModel.processingOnStreetPaymentData

        // A null payment still produces a payment object with null fields and an amount of 0.
        val activityPayment = SyncAndTriggerOnStreetPayment(
            request?.checkinTime,
            request?.checkoutTime,
            processingData.phoneNumber,
            request?.amount ?: 0,
            request?.refNumber,
            request?.transactionType,
            request?.paymentMethodType,
            request?.creatorCoreUserId,
            request?.latitude,
            request?.longitude,
            request?.locationZoneId,
            request?.paymentToken,
            request?.paymentCustomerType
        )

        // A blank plate number, whether empty or whitespace only, is sent as null.
        val imageUrl = if (activity.vehiclePlateNumber.isBlank())
            null
        else
            activity.vehiclePlateNumber

        val onStreetRequest = SyncAndTriggerOnStreetPaymentRequest(
            activity.createdAt,
            activity.deletedAt,
            activity.updatedAt,
            activity.creatorCoreUserId.toLong(),
            activity.updatorCoreUserId.toLong(),
            activity.checkinTime,
            activity.checkoutTime,
            activity.duration,
            activity.durationInMinutes,
            activity.locationId.toLong(),
            activity.onStreetTicketNumber,
            activity.onStreetTicketStatus,
            activity.onStreetTicketType,
            activity.vehicleType,
            imageUrl,
            activity.vehiclePlateNumberImage,
            activity.parkingFee,
            activity.totalParkingFee,
            activity.appliedDiscountAmount,
            activity.subTotalCharge,
            activity.mdrFee,
            activity.convenienceFee,
            activity.slotNumber,
            null,
            activity.locationZoneId,
            activityPayment
        )
        // Nothing is caught here, so an exception from the repository reaches the caller's try
        // block.
        return viewModel.onStreetActivityRepo.syncAndTriggerOnStreetPayment(onStreetRequest)
    }
}
