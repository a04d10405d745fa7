package app.selectpayment

/**
 * The screen that hosts [SelectPaymentTypeFragment] (on-street parking details, extension, the
 * exit-gate app payment): it is told the chosen payment and asked to submit it.
 */
interface PaymentSheetCallback {
    /** The select button was pressed with a payment chosen. */
    fun submitOrExtend()

    /** A payment type and method were chosen; the reference is the card or QRIS method, if any. */
    fun setPaymentDetails(paymentType: String, paymentMethod: String, paymentReference: String?)

    /** A QRIS code was read from a customer's phone (QRIS Tap). */
    fun submitQrCode(qrContent: String)

    /** An e-money card was debited; the card log goes to the back-end with the payment. */
    fun submitEmoneyPayment(cardNumber: String, log: String, mid: String, tid: String, internalDeviceId: String, balance: Int)
}
