package app.payment.notify

import android.app.PendingIntent
import android.content.Context

/**
 * A payment result shown as a system notification by [showNotification]: a fixed title and text,
 * and the screen a tap opens.
 */
abstract class PaymentNotification(val category: NotificationCategory) {
    abstract val title: String
    abstract val text: String

    abstract fun createContentIntent(context: Context): PendingIntent
}
