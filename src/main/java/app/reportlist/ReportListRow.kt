package app.reportlist

/**
 * A row of the report list: a report ([ReportItem]) or a date header ([SeparatorItem]).
 */
sealed class ReportListRow
