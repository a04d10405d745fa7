/*
 * Sends the payments of one stored on-street ticket to the server and, once the server answers
 * 200, deletes the local record. The ticket number comes from the worker's input data. A missing
 * number or no matching stored record ends the work as success, so nothing is retried. A non-200
 * reply or any exception asks WorkManager to retry.
 */
package sync.worker

import androidx.work.ListenableWorker.Result
import com.selvinor.enforcer.worker.OnStreetTicketDoneWorker
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

suspend fun doOnStreetTicketDone(worker: OnStreetTicketDoneWorker): Result {
    return try {

        val ticketNumber = worker.inputData.getString("OnStreetRequestDoneData") ?: return Result.success()

        val ticketResult =
            worker.onStreetActivityRepo.getOnStreetActivityRequestByTicketNumber(ticketNumber)

        if (ticketResult.isEmpty()) return Result.success()

        // Only the first matching record is used if the lookup returns several.
        val ticket = ticketResult[0].onStreetActivityRequest
        val payments = ticketResult[0].onStreetActivityPayments

        // Current UTC time as the sync timestamp
        val requestBody = worker.buildPaymentRequest(
            ticket, payments, ZonedDateTime.ofInstant(Instant.now(), ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
        )

        val response = worker.onStreetActivityRepo.syncOnStreetPayment(requestBody)

        val responseCode = response.code()
        if(responseCode != 200) return Result.retry()

        // Deletion comes only after the 200, so every retry resends the same payments.
        worker.onStreetActivityRepo.deleteOnStreetActivityRequest(ticket)

        Result.success()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.retry()
    }
}
