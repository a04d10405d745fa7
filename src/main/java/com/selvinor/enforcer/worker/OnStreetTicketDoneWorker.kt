/*
 * A background job that runs doOnStreetTicketDone on the IO dispatcher and builds the request that
 * marks an on-street ticket DONE. buildPaymentRequest joins a stored activity request, its
 * earliest payment row and the device id into one SyncOnStreetPaymentRequest, stamping the current
 * UTC time and forcing the DONE status.
 */
package com.selvinor.enforcer.worker

import sync.worker.doOnStreetTicketDone as OnStreetTicketDoneCoroutine
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.selvinor.enforcer.data.api.request.SyncOnStreetPayment
import com.selvinor.enforcer.data.api.request.SyncOnStreetPaymentRequest
import com.selvinor.enforcer.data.model.TicketStatus
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onstreet.activity.OnStreetActivityPaymentRequestEntity
import onstreet.activity.OnStreetActivityRequestEntity
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

@HiltWorker
class OnStreetTicketDoneWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    val onStreetActivityRepo: OnStreetActivityRepo
) : CoroutineWorker(appContext, params) {

    /**
     * Runs the delegate off the main thread and returns its Result unchanged. The worker passes
     * itself, so the delegate can read the public onStreetActivityRepo property.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext OnStreetTicketDoneCoroutine(this@OnStreetTicketDoneWorker)
    }

    internal fun buildPaymentRequest(
        activityRequest: OnStreetActivityRequestEntity,
        list: ArrayList<OnStreetActivityPaymentRequestEntity>,
        deviceId: String
    ): SyncOnStreetPaymentRequest {
        // Only the payment with the smallest createdAt is kept, and equal values keep list order
        // because sortedBy is stable. An empty list makes first() throw NoSuchElementException, so
        // callers must pass at least one payment.
        val teltaTo = list.sortedBy { it.createdAt }.first()

        // The arguments are positional, and each one must line up with the SyncOnStreetPayment
        // constructor order. The literal nulls fill fields that this request leaves unset.
        val paymentRequest = SyncOnStreetPayment(
            teltaTo.createdAt,
            teltaTo.updatedAt,
            teltaTo.deletedAt,
            teltaTo.checkinTime,
            teltaTo.checkoutTime,
            teltaTo.amount,
            teltaTo.totalAmount,
            teltaTo.ticketNumber,
            teltaTo.paymentMethod,
            teltaTo.paymentMethodType,
            teltaTo.paymentStatus,
            teltaTo.refNumber,
            teltaTo.statusMessage,
            teltaTo.discountAmount.toDouble(),
            teltaTo.discountType,
            teltaTo.appliedDiscountAmount,
            teltaTo.subAmount,
            teltaTo.mdrFee,
            teltaTo.convenienceFee,
            teltaTo.mid,
            teltaTo.tid,
            teltaTo.log,
            teltaTo.identifier,
            teltaTo.couponId?.toLong(),
            teltaTo.couponCode,
            teltaTo.couponCategory,
            teltaTo.couponSource,
            null,
            null,
            teltaTo.transactionType,
            null,
            null,
            null,
            teltaTo.locationZoneId,
            teltaTo.settlementType
        )

        // The current instant is formatted in UTC to whole seconds with a literal Z. For example,
        // 10:15:30.742 UTC ends in T10:15:30Z, with the fraction dropped.
        val formatter = Instant.now()
            .atZone(ZoneOffset.UTC)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

        // The status is always DONE, whatever the stored activity holds. The third field gets the
        // fresh timestamp rather than a stored one, and a blank or whitespace-only plate is sent
        // as null. The payment list holds exactly one entry, even when several payments exist.
        return SyncOnStreetPaymentRequest(
            activityRequest.createdAt,
            activityRequest.deletedAt,
            formatter,
            activityRequest.creatorCoreUserId.toLong(),
            activityRequest.updatorCoreUserId.toLong(),
            activityRequest.checkinTime,
            activityRequest.checkoutTime,
            activityRequest.duration,
            activityRequest.durationInMinutes,
            activityRequest.locationId.toLong(),
            activityRequest.onStreetTicketNumber,
            TicketStatus.DONE.toString(),
            activityRequest.onStreetTicketType,
            activityRequest.vehicleType,
            if (activityRequest.vehiclePlateNumber.isBlank()) null else activityRequest.vehiclePlateNumber,
            activityRequest.vehiclePlateNumberImage,
            activityRequest.parkingFee,
            activityRequest.totalParkingFee,
            activityRequest.appliedDiscountAmount,
            activityRequest.subTotalCharge,
            activityRequest.mdrFee,
            activityRequest.convenienceFee,
            activityRequest.slotNumber,
            deviceId,
            activityRequest.locationZoneId,
            listOf(paymentRequest)
        )
    }
}
