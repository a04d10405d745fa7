package app.paymentapproved

/**
 * The payment-approved screen that a [app.integration.adapters.ComponentHolder] presenter (kind 17)
 * drives: the presenter keeps it as its first field and casts it back to the screen.
 */
interface PaymentApprovedView
