package presenter

import app.integration.adapters.ComponentHolder

/** The payment-approved presenter is ComponentHolder built for a PaymentApprovedView (kind 17). */
typealias PaymentApprovedPresenter = ComponentHolder

/** The back-end service the presenter was built with. */
val PaymentApprovedPresenter.service: Any?
    get() = second

/** The subscriptions the screen drops when it is destroyed. */
val PaymentApprovedPresenter.disposables: Any?
    get() = fourth
