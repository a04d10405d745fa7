package app.injection

/**
 * The ticket-payment screen as its presenter sees it: progress while a request runs, and the
 * failure of a request.
 */
interface TicketView {
    fun showProgress()

    fun hideProgress()

    fun showError(operation: String?, error: Throwable)
}
