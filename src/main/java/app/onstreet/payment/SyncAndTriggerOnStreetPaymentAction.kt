/*
 * Builds a sync-and-trigger request for one on-street parking activity and sends it through the
 * view model's repository, returning the repository's result. The activity fields are copied from
 * the first bundle's entity. The nested payment block comes from the optional payment entity.
 */
package app.onstreet.payment

import app.parking.OnStreetActivityBundle
import app.parking.OnStreetActivityPaymentEntity
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPayment
import com.selvinor.enforcer.data.api.request.SyncAndTriggerOnStreetPaymentRequest
import com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentViewModel

/**
 * items must hold at least one bundle: items[0] throws IndexOutOfBoundsException on an empty list,
 * and any bundles after the first are ignored. The creator, updator and location ids are converted
 * with toLong() before sending. A blank plate number is sent as null, while actualCheckoutTime and
 * the payment's ticketNumber and locationName are always null. When paymentData is null, amount
 * becomes 0 and every other payment field is null. For example, a null entity yields a payment
 * block with amount 0 and no reference number.
 */
internal suspend fun syncAndTriggerOnStreetPaymentAction(
    model: OnStreetQrisPaymentViewModel,
    items: List<OnStreetActivityBundle>,
    paymentData: OnStreetActivityPaymentEntity?,
) = model.repository.syncAndTriggerOnStreetPayment(

    SyncAndTriggerOnStreetPaymentRequest(
        createdAt = items[0].onStreetActivityEntity.createdAt,
        deletedAt = items[0].onStreetActivityEntity.deletedAt,
        updatedAt = items[0].onStreetActivityEntity.updatedAt,
        creatorCoreUserId = items[0].onStreetActivityEntity.creatorCoreUserId.toLong(),
        updatorCoreUserId = items[0].onStreetActivityEntity.updatorCoreUserId.toLong(),
        checkinTime = items[0].onStreetActivityEntity.checkinTime,
        checkoutTime = items[0].onStreetActivityEntity.checkoutTime,
        duration = items[0].onStreetActivityEntity.duration,
        durationInMinutes = items[0].onStreetActivityEntity.durationInMinutes,
        locationId = items[0].onStreetActivityEntity.locationId.toLong(),
        onStreetTicketNumber = items[0].onStreetActivityEntity.onStreetTicketNumber,
        onStreetTicketStatus = items[0].onStreetActivityEntity.onStreetTicketStatus,
        onStreetTicketType = items[0].onStreetActivityEntity.onStreetTicketType,
        vehicleType = items[0].onStreetActivityEntity.vehicleType,
        vehiclePlateNumber = items[0].onStreetActivityEntity.vehiclePlateNumber.let { plateNumber ->
            if (plateNumber.isBlank()) null else plateNumber
        },
        vehiclePlateNumberImage = items[0].onStreetActivityEntity.vehiclePlateNumberImage,
        parkingFee = items[0].onStreetActivityEntity.parkingFee,
        totalParkingFee = items[0].onStreetActivityEntity.totalParkingFee,
        appliedDiscountAmount = items[0].onStreetActivityEntity.appliedDiscountAmount,
        subTotalCharge = items[0].onStreetActivityEntity.subTotalCharge,
        mdrFee = items[0].onStreetActivityEntity.mdrFee,
        convenienceFee = items[0].onStreetActivityEntity.convenienceFee,
        slotNumber = items[0].onStreetActivityEntity.slotNumber,
        actualCheckoutTime = null,
        locationZoneId = items[0].onStreetActivityEntity.locationZoneId,
        payment = SyncAndTriggerOnStreetPayment(
            paymentCheckinTime = paymentData?.checkinTime,
            paymentCheckoutTime = paymentData?.checkoutTime,
            ticketNumber = null,
            amount = paymentData?.amount ?: 0,
            refNumber = paymentData?.refNumber,
            transactionType = paymentData?.transactionType,
            paymentMethodType = paymentData?.paymentMethodType,
            creatorCoreUserId = paymentData?.creatorCoreUserId,
            latitude = paymentData?.latitude,
            longitude = paymentData?.longitude,
            locationZoneId = paymentData?.locationZoneId,
            locationName = null,
            paymentMethod = paymentData?.paymentMethod,
        ),
    ),
)
