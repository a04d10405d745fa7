/*
 * Runs one report upload for a WorkManager worker. A Success from the use case finishes the work,
 * and a Failure asks WorkManager to retry it.
 */
package app.report

import androidx.work.ListenableWorker
import com.selvinor.enforcer.report.ReportSyncWorker
import result.Failure
import result.Success

suspend fun reportSyncCoroutine(worker: ReportSyncWorker):ListenableWorker.Result{
    // If REPORT_ID is missing, getLong falls back to 0, and the Long is then narrowed to Int.
    val reportId=worker.inputData.getLong("REPORT_ID", 0).toInt()
    val type=worker.inputData.getString("IMAGE_TYPE").toString()

    val uploadResult = worker.syncReportToServerUseCase.findMatch(reportId,type)

    return when (uploadResult) {
        is Success -> ListenableWorker.Result.success()
        is Failure -> ListenableWorker.Result.retry()
    }
}
