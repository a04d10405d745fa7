/*
 * Returns the stored reports that the view model's cache store source yields.
 */
package app.report.ui

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import result.Outcome

suspend fun fetchReportData(viewModel: CreateReportViewModel): Outcome {
    return viewModel.cacheStore.source.getReports()
}
