/*
 * A background job that syncs parking slips. doWork runs syncParkingSlips on the IO dispatcher
 * with this worker, and buildSyncRequest turns one stored slip and its payment rows into a
 * SyncParkingSlipRequest. Unlike the on-street builder, every payment row is carried over, and
 * slip values pass through unchanged with no conversion or defaulting.
 */
package com.selvinor.enforcer.worker

import sync.worker.syncParkingSlips as ParkingSlipSyncCoroutine
import android.content.Context
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selvinor.enforcer.data.api.request.ParkingSlipPayment
import com.selvinor.enforcer.data.api.request.SyncParkingSlipRequest
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.parking.ParkingSlipEntity
import app.parking.ParkingSlipPaymentEntity

@HiltWorker
class ParkingSlipSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    val parkingSlipRepo: ParkingSlipRepo
) : CoroutineWorker(appContext, params) {

    /**
     * Returns the delegate's Result as is. Passing the worker instance gives the delegate access
     * to parkingSlipRepo.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext ParkingSlipSyncCoroutine(this@ParkingSlipSyncWorker)
    }

    internal fun buildSyncRequest(
        slip: ParkingSlipEntity,
        list: List<ParkingSlipPaymentEntity>
    ): SyncParkingSlipRequest {
        // An empty list yields an empty payments field, never null. Otherwise each row maps one to
        // one in input order, so three rows produce three ParkingSlipPayment entries.
        val paymentList = if (list.isEmpty()) listOf()
        else list.map {
            // The arguments are positional, so their order must match the ParkingSlipPayment
            // constructor. Swapping two fields of the same type would still compile and silently
            // send values under the wrong names.
            ParkingSlipPayment(
                it.amount,
                it.appliedDiscountAmount,
                it.convenienceFee,
                it.couponCategory,
                it.couponCode,
                it.couponId,
                it.couponSource,
                it.createdAt,
                it.deletedAt,
                it.discountAmount,
                it.discountType,
                it.identifier,
                it.locationId,
                it.log,
                it.lostTicketFee,
                it.mdrFee,
                it.mid,
                it.overnightFee,
                it.selvinorRefNumber,
                it.parkingSlipPaymentStatus,
                it.paymentMethod,
                it.paymentMethodType,
                it.refNumber,
                it.subAmount,
                it.tid,
                it.totalAmount,
                it.updatedAt,
                it.usePoints
            )
        }

        // Slip fields are copied straight across, with the mapped payment list placed between
        // parkingSlipType and qiqoIdentifier. As with the payments, the order must follow the
        // SyncParkingSlipRequest constructor's parameters.
        return SyncParkingSlipRequest(
            slip.agentUuid,
            slip.appliedDiscountAmount,
            slip.cardNumber,
            slip.checkinTime,
            slip.checkoutTime,
            slip.coreUserId,
            slip.createdAt,
            slip.deletedAt,
            slip.digitalTicket,
            slip.duration,
            slip.durationInMinutes,
            slip.entryLocationGateId,
            slip.entryPhoto,
            slip.entryPhotos,
            slip.exitLocationGateId,
            slip.exitPhoto,
            slip.exitPhotos,
            slip.gracePeriodEntry,
            slip.gracePeriodPay,
            slip.linkParkingSlipId,
            slip.locationId,
            slip.locationPrice,
            slip.locationZoneId,
            slip.membershipId,
            slip.membershipProductType,
            slip.parkingFee,
            slip.parkingSlipNumber,
            slip.parkingSlipStatus,
            slip.parkingSlipType,
            paymentList,
            slip.qiqoIdentifier,
            slip.refTicketId,
            slip.remainingGracePeriodEntry,
            slip.shiftId,
            slip.updatedAt,
            slip.vehiclePlateNumber,
            slip.vehicleType,
            slip.verifiedBy,
            slip.verifiedDate,
            slip.zoneHistory
        )
    }
}
