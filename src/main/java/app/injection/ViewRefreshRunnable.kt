/*
 * Completion action that hides the ticket view's progress indicator, and id 0 takes the same path
 * as any other id.
 */
package app.injection

import app.presenter.TicketDetailPresenter

class ViewRefreshRunnable(private val owner: TicketDetailPresenter, private val id: Int): io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (id) {
    0 -> {
        (owner.holder as TicketView).hideProgress()
    }
    else -> {
        (owner.holder as TicketView).hideProgress()
    }
}
    }
}
