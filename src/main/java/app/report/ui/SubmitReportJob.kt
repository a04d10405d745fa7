/*
 * Loads stored reports through fetchReportData on the IO dispatcher. On success it runs
 * CreateReportCoroutine with that result on the main dispatcher; on failure it posts the reason to
 * uploadEvent and stops.
 */
package app.report.ui

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

suspend fun submitReport(viewModel: CreateReportViewModel) {

    when (val localReportResult = withContext(Dispatchers.IO) {
        fetchReportData(viewModel)
    }) {

        is Success -> {
            // The unchecked cast lets the CreateReportCoroutine instance serve as the block for
            // withContext.
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, CreateReportCoroutine(viewModel, localReportResult, null) as suspend CoroutineScope.() -> Any)
        }

        is Failure -> {
            viewModel.uploadEvent.value = localReportResult.reason
            return
        }
    }
}
