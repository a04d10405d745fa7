package submission

/** The on-street report the report store saves or sends, under the name the store uses. */
typealias ReportForm = payment.resolve.ReportItem
