package app.report.ui

import com.selvinor.enforcer.report.ui.createreport.CreateReportViewModel
import payment.resolve.ReportItem
import reportform.BookingSummary
import result.Outcome

/**
 * Copies the summary's generic text fields into a report item and uploads it under the on-street
 * tag. The same tag is passed to the sync worker as IMAGE_TYPE.
 */
suspend fun saveStreetReport(
    viewModel: CreateReportViewModel,
    report: BookingSummary
): Outcome {

    return viewModel.reportRepository.uploadReports(
        ReportItem(
            id = report.id,
            locationId = report.locationId,
            locationName = report.locationName,
            command = report.firstText,
            address = report.secondText,
            remark = report.thirdText,
            time = report.date,
            licensePlate = report.fourthText,
            imagePaths = report.items,
            imageUrls = report.comment
        ), "ON_STREET_REPORT"
    )
}
