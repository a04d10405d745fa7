package app.selectpayment

/** A screen that submits its parking action once the payment is confirmed. */
interface ParkingActionCallback {
    fun onPaymentConfirmed()
}
