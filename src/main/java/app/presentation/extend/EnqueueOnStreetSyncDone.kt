/*
 * Queues a background job that reports a finished on-street extension. It looks up the stored
 * activity bundle by the form's ticket number and saves its entity and payments through
 * saveOnStreetRequests. It then enqueues a worker request that carries the ticket number. The save
 * call is made before the work is enqueued.
 */
package app.presentation.extend

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.parking.OnStreetActivityBundle
import app.parking.OnStreetActivityEntity
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel
import com.selvinor.enforcer.worker.OnStreetTicketDoneWorker
import java.util.concurrent.TimeUnit

class EnqueueOnStreetSyncDone(private val model: AlvoZaDetailsViewModel) {
    suspend fun run() {
        // If formData is null, calling toString() on the null value gives the string "null", and
        // that string is used as the lookup key.
        val ticketNumber: String = model.formData?.ticketNumber.toString()
        // Only the first bundle matching the ticket is used.
        val onStreetActivityData: OnStreetActivityBundle = model.onStreetActivityRepo.getOnStreetActivityByTicketNumber(ticketNumber)[0]
        val onStreetActivityData2: OnStreetActivityEntity? = onStreetActivityData.onStreetActivityEntity
        val onStreetActivityPaymentEntity = onStreetActivityData.onStreetActivityPayments
        AlvoZaDetailsViewModel.saveOnStreetRequests(model, onStreetActivityData2!!, onStreetActivityPaymentEntity)
        val dataBuilder: Data.Builder = Data.Builder()
        dataBuilder.putString("OnStreetRequestDoneData", model.formData?.ticketNumber.toString())
        val build: Data = dataBuilder.build()
        val workManager: WorkManager = model.workScheduler.workManager
        val uploadRequest: OneTimeWorkRequest.Builder = OneTimeWorkRequest.Builder(OnStreetTicketDoneWorker::class.java).addTag("OnStreetSyncDoneData")
        // Linear backoff waits 10 s, then 20 s, then 30 s, and so on between retries, and each run
        // also waits for the scheduler's shared constraints.
        val oneTimeRequest: OneTimeWorkRequest = uploadRequest.setInputData(build).setConstraints(model.workScheduler.constraints).setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS).build()
        // APPEND_OR_REPLACE chains this request after pending work of the same name, or starts a
        // new chain if that work failed or was cancelled, so completions run one at a time in
        // order.
        workManager.enqueueUniqueWork("OnStreetSyncDoneData", ExistingWorkPolicy.APPEND_OR_REPLACE, oneTimeRequest)
        // Closes the extend screen once the work is queued, not once the worker finishes.
        model.closeEvent.setValue(true)
    }
}
