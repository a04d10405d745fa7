/*
 * Describes the notification for a paid ticket that opens PaymentApprovedActivity with the
 * PaymentApprovedMapper under extraPaymentApprovedData. It shares its text, and so its
 * notification id in PaymentNotifier, with OnStreetPaymentSucceeded and TeltaToSucceeded. Posting
 * one replaces any of the others still shown.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity

data class PaymentSucceeded(
    val paymentApprovedMapper: PaymentApprovedMapper
) : PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Successfully Paid"
    override fun createContentIntent(context: Context): PendingIntent {
        // The two branches differ only in FLAG_IMMUTABLE, which needs API 23.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With FLAG_UPDATE_CURRENT there is one PendingIntent per target and request code, and
            // each post refreshes its extras with the latest mapper.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, PaymentApprovedActivity::class.java)
                        .putExtra(PaymentApprovedActivity.extraPaymentApprovedData, paymentApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, PaymentApprovedActivity::class.java)
                        .putExtra(PaymentApprovedActivity.extraPaymentApprovedData, paymentApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + paymentApprovedMapper.hashCode()

    /**
     * The label is Payment, not the class name.
     */
    override fun toString(): String =
        "Payment(title=" + title + ", text=" + text + ", paymentApprovedMapper=" + paymentApprovedMapper + ")"
}
