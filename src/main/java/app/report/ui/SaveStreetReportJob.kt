/*
 * Converts a BookingSummary into a ReportItem and uploads it through the view model's report
 * repository with the type "ON_STREET_REPORT", returning the repository's Outcome unchanged.
 */
package app.report.ui

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import payment.resolve.ReportItem
import reportform.BookingSummary
import result.Outcome

suspend fun saveStreetReport(
    viewModel: CreateReportViewModel,
    report: BookingSummary
): Outcome {

    // Text fields map by position: firstText to plate, secondText to slot, thirdText to category,
    // fourthText to details, and comment to employee.
    return viewModel.reportRepository.uploadReports(
        ReportItem(
            id = report.id,
            locationId = report.locationId,
            locationName = report.locationName,
            plate = report.firstText,
            slot = report.secondText,
            category = report.thirdText,
            date = report.date,
            details = report.fourthText,
            images = report.items,
            employee = report.comment
        ), "ON_STREET_REPORT"
    )
}
