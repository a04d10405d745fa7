package submission

/**
 * The outcome of a report sent to the back-end while online (the local row is then updated too).
 */
object ReportSubmitted
