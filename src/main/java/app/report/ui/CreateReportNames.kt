package app.report.ui

import app.base.MessageDialog
import app.report.helpers.ReportRequestHelper
import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import result.Outcome

/*
 * The create-report screen's jobs and helpers under the names its code calls them by: the category
 * load and the report submission as view-model members, the repository's category request and the
 * shared loading dialog.
 */
internal suspend fun CreateReportViewModel.submitReport() = submitReport(this)

internal suspend fun CreateReportViewModel.enqueueCreateReportJob(
    plate: String, slot: String, category: String, details: String, images: List<String>
) = enqueueReportSync(this, plate, slot, category, details, ArrayList(images))

internal suspend fun ReportRequestHelper.getReports(): Outcome = fetchReportCategory() as Outcome

internal val MessageDialog.Companion.loadingDialog get() = listener
