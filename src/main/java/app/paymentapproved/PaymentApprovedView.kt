package app.paymentapproved

/**
 * The screen a payment-approved presenter (ComponentHolder, kind 17) is built for; the presenter
 * only holds it.
 */
interface PaymentApprovedView
