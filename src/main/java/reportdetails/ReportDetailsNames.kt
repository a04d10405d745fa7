package reportdetails

import app.report.helpers.ReportRequestHelper
import payment.resolve.ReportItem
import result.Success

/*
 * The report details load under the names the screen uses: the repository is its own data source,
 * and a successful load carries the report.
 */
internal val ReportRequestHelper.dataSource: ReportRequestHelper get() = this

internal suspend fun ReportRequestHelper.getReportDetails(id: Int): Any = fetchReportDetails(id)

internal val Success.data: ReportItem get() = value as ReportItem
