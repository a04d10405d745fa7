/*
 * Wraps one booking summary as a row of the report list.
 */
package app.reportlist

import app.model.BookingSummary

data class ReportItem(val item: BookingSummary) : ReportListRow()
