package app.reportlist

/**
 * The report list screen as a row click reaches it (ClickDispatcher's last kind): the clicked
 * report's id goes to the screen's view model as a redirect.
 */
class ReportListRefreshListeners(val fragment: ReportListFragment)
