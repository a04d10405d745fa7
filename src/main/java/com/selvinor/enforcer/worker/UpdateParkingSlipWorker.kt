/*
 * A background job that runs updateParkingSlip on the IO dispatcher, plus a helper that stamps a
 * parking slip DONE. The completion time it writes is kept at or after the payment time and is
 * passed to parkingSlipRepo as a UTC string with whole seconds.
 */
package com.selvinor.enforcer.worker

import sync.worker.updateParkingSlip as UpdateParkingSlipCoroutine
import android.content.Context
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selvinor.enforcer.data.model.TicketStatus
import com.selvinor.enforcer.data.repository.ParkingSlipRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

@HiltWorker
class UpdateParkingSlipWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    val parkingSlipRepo: ParkingSlipRepo
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext UpdateParkingSlipCoroutine(this@UpdateParkingSlipWorker)
    }

    /**
     * Marks a slip DONE, but only for SELVINOR payments. Any other method leaves it untouched.
     * paidAt must be an ISO-8601 instant, because Instant.parse throws otherwise, null included.
     */
    internal suspend fun updateStatus(slipId: String?, paymentMethod: String?, paidAt: String?) {
        if (paymentMethod == "SELVINOR") {
            val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
            // The done time must not be earlier than the payment time
            val paymentTime = Instant.parse(paidAt.toString()).let {
                // A payment at 10:00:03 with now at 10:00:00 gives 10:00:08, and equal times also
                // take this plus-five branch. A payment at 09:59:00 gives now. A fractional
                // payment time such as 10:00:00.500 against now at 10:00:00 becomes 10:00:05.500,
                // which is written as 10:00:05Z.
                if (now.toEpochMilli() <= it.toEpochMilli()) {
                    return@let it.plus(5, ChronoUnit.SECONDS)
                } else {
                    now
                }
            }

            val statusDone = TicketStatus.DONE.toString()
            val dateTimeFormatter = paymentTime.atZone(
                ZoneOffset.UTC
            ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

            // This runs only on the SELVINOR branch, and slipId goes to the repository exactly as
            // given, null included.
            parkingSlipRepo.updateParkingSlipStatus(
                slipId,
                statusDone,
                dateTimeFormatter
            )
        }
    }
}
