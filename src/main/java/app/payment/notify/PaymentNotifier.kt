package app.payment.notify

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Posts with id text.hashCode(). Notifications with identical text, such as any two failures,
 * replace each other on screen regardless of class.
 */
fun Context.showNotification(notification: PaymentNotification) {
    // From API 26 only a registered channel shows: SelvinorApplication registers "payment" at the
    // start. Older versions ignore the channel id.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Auto-cancel dismisses the notification once tapped. The content intent is rebuilt on
        // every call, so FLAG_UPDATE_CURRENT refreshes its extras.
        NotificationManagerCompat.from(this)
            .notify(
                notification.text.hashCode(),
                NotificationCompat.Builder(this, "payment")
                    .setAutoCancel(true)
                    .setContentTitle(notification.title)
                    .setContentText(notification.text)
                    .setContentIntent(notification.createContentIntent(this))
                    // small notification icon (drawable resource id)
                    .setSmallIcon(2131230942)
                    .build()
            )
    } else {
        NotificationManagerCompat.from(this)
            .notify(
                notification.text.hashCode(),
                NotificationCompat.Builder(this, "payment")
                    .setAutoCancel(true)
                    .setContentTitle(notification.title)
                    .setContentText(notification.text)
                    .setContentIntent(notification.createContentIntent(this))
                    // small notification icon (drawable resource id)
                    .setSmallIcon(2131230942)
                    .build()
            )
    }
}

/**
 * Entry point the payment receivers call: posts the notification through [showNotification].
 */
object PaymentNotifier {
    fun showNotification(context: Context, notification: PaymentNotification) {
        context.showNotification(notification)
    }
}
