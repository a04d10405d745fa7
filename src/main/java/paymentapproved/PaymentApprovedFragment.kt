package paymentapproved

/** The name the app's code imports PaymentApprovedFragment under. */
typealias PaymentApprovedFragment = app.paymentapproved.PaymentApprovedFragment
