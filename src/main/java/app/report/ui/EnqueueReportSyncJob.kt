/*
 * Builds a report from the form text and images, saves it through saveStreetReport on the IO
 * dispatcher, and on success queues a ReportSyncWorker upload for the saved report id. Results
 * reach the UI through view-model event fields: submitEvent brackets the whole call, photoEvent
 * marks a successful save, and uploadEvent carries a failure reason.
 */
package app.report.ui

import org.threeten.bp.format.DateTimeFormatter
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkRequest
import com.selvinor.enforcer.report.ReportSyncWorker
import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.resolve.ReportItem
import payment.resolve.SyncResult
import reportform.BookingSummary
import result.Failure
import result.Success
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.TimeUnit

suspend fun enqueueReportSync(
    viewModel: CreateReportViewModel,
    insructions: String,
    address: String,
    note: String,
    plate: String,
    imageList: ArrayList<String>
) {
    // Set before any work so the UI sees a submission in progress. Both the success and failure
    // branches fall through to the reset at the end.
    viewModel.submitEvent.value = true

    val enforcer = viewModel.sharedPreferencesManager

    // Id 0 and an empty comment are fixed here. The timestamp is the current instant in UTC, cut
    // to whole seconds, with a literal trailing Z.
    val report = BookingSummary(
        id = 0,
        locationId = enforcer.locationId,
        locationName = enforcer.locationName,
        firstText = insructions,
        secondText = address,
        thirdText = note,
        fourthText = plate,
        date = ZonedDateTime.ofInstant(Instant.now(), ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")),
        items = imageList,
        comment = ""
    )

    when (val reportResult = withContext(Dispatchers.IO) {
        saveStreetReport(viewModel, report)
    }) {
        is Success -> {
            val reportVal = reportResult.value
            // Only a SyncResult carries the reportId the worker needs. Any other success value
            // skips scheduling but still raises photoEvent.
            if (reportVal is SyncResult) {
                try {
                    // The IMAGE_TYPE value matches the type string that saveStreetReport passes to
                    // the repository.
                    val inputData: Data = Data.Builder()
                        .putLong("REPORT_ID", reportVal.reportId)
                        .putString("IMAGE_TYPE", "ON_STREET_REPORT")
                        .build()

                    // The upload waits for any connected network and retries with linear backoff,
                    // starting from WorkManager's minimum delay.
                    val uploadWorkRequest: WorkRequest =
                        OneTimeWorkRequest.Builder(ReportSyncWorker::class.java)
                            .addTag("ReportSyncToServer")
                            .setInputData(inputData)
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                            .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                WorkRequest.MIN_BACKOFF_MILLIS,
                                TimeUnit.MILLISECONDS
                            )
                            .build()

                    viewModel.workManager.enqueue(uploadWorkRequest)
                } catch (e: Exception) {
                    // Errors from building or enqueueing the request are only logged, so a saved
                    // report still raises photoEvent.
                    e.printStackTrace()
                }
            }

            viewModel.photoEvent.value = true
        }

        is Failure -> viewModel.uploadEvent.value = reportResult.reason
    }

    viewModel.submitEvent.value = false
}
