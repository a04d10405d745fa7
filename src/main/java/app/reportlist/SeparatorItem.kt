/*
 * A report-list row that carries only a date string.
 */
package app.reportlist

data class SeparatorItem(val date: String) : ReportListRow()
