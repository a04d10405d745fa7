package parkingdetails

/** The name the app's code imports ReportListFragment under. */
typealias ReportListFragment = app.reportlist.ReportListFragment
