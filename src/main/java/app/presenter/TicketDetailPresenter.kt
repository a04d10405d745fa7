package app.presenter

import app.injection.PaymentCallbackHandler
import app.injection.TicketView
import app.injection.ViewRefreshRunnable
import com.selvinor.enforcer.data.api.request.ScanTicketCheckoutRequest
import com.selvinor.enforcer.data.api.request.TicketCheckoutRequest
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Presenter of the exit-gate ticket payment: pays a ticket at the gate and reloads a ticket
 * whose payment failed. The answers go to PaymentCallbackHandler, which updates [holder].
 */
class TicketDetailPresenter(val holder: TicketView, val service: Service) {

    val disposables = CompositeDisposable()

    /**
     * Checks the ticket out with the chosen payment method (POST parking-slip/checkout). A
     * successful answer opens the payment-approved screen.
     */
    fun checkout(request: TicketCheckoutRequest) {
        disposables.add(
            service.ticketCheckoutEnforcer(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe { PaymentCallbackHandler(this, 0).invoke(it) }
                .doFinally(ViewRefreshRunnable(this, 0))
                .subscribe({ PaymentCallbackHandler(this, 1).invoke(it) }, { PaymentCallbackHandler(this, 2).invoke(it) })
        )
    }

    /**
     * Scans the ticket again (POST checkout/scan) so the screen shows its current fee.
     */
    fun reloadTicket(request: ScanTicketCheckoutRequest) {
        disposables.add(
            service.checkoutEnforcer(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe { PaymentCallbackHandler(this, 0).invoke(it) }
                .doFinally(ViewRefreshRunnable(this, 1))
                .subscribe({ PaymentCallbackHandler(this, 3).invoke(it) }, { PaymentCallbackHandler(this, 4).invoke(it) })
        )
    }

    /** Drops the running requests; their answers no longer reach the screen. */
    fun clear() {
        disposables.clear()
    }
}
