package app.payment.notify

/**
 * Kind of a payment notification; every payment result is posted on the "payment" channel.
 */
enum class NotificationCategory(val channelId: String) {
    PAYMENT("payment")
}
