package app.selectpayment

/**
 * The host of the payment-type sheet (SelectPaymentTypeFragment.adapter): told when the staff
 * picks a payment method, confirms the payment, scans a QR code to pay with, or hands in the
 * session details.
 */
interface PaymentSheetCallback {
    fun onPaymentConfirmed()

    fun onPaymentMethodChanged(paymentType: String, paymentMethod: String, paymentReference: String?)

    fun onQrCodeScanned(qrContent: String)

    fun onSessionDetails(licensePlate: String?, deviceId: String?, photoLink: String?, extraInfo: String?, remark: String?, quantity: Int)
}
