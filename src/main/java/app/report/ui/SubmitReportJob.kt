package app.report.ui

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

suspend fun submitReport(viewModel: CreateReportViewModel) {

    when (val localReportResult = withContext(Dispatchers.IO) {
        fetchReportData(viewModel)
    }) {

        is Success -> {
            // Only a successful cache read reaches the coroutine helper, which is started on the
            // main dispatcher.
            withContext(Dispatchers.Main) {
                CreateReportCoroutine(viewModel, localReportResult)
            }
        }

        is Failure -> {
            // On failure the reason goes to uploadEvent and nothing else runs.
            viewModel.uploadEvent.value = localReportResult.reason
            return
        }
    }
}
