package history

/**
 * The gate activity history screen as its presenter ([app.data.local.ReportStore], kind 24) holds
 * it; history3.ActivityHistoryFragment is the one implementation.
 */
interface HistoryView
