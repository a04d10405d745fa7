/*
 * Describes the notification for a paid on-street ticket; a tap opens
 * OnStreetPaymentApprovedActivity with the constructor's mapper under PAYMENT_APPROVED_DATA_EXTRA.
 * Unlike the failed variant, the intent sets no flags of its own. TaskStackBuilder still launches
 * its first intent in a new, cleared task.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity

data class OnStreetPaymentSucceeded(
    val onStreetPaymentApprovedMapper: OnStreetPaymentApprovedMapper
): PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Successfully Paid"
    override fun createContentIntent(context: Context): PendingIntent {
        // Below API 23 FLAG_IMMUTABLE is unavailable, so only FLAG_UPDATE_CURRENT is passed;
        // intent, extra and request code stay the same.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This request code equals the one used by PaymentSucceeded and TeltaToSucceeded,
            // which share the text. They target other activities, so their PendingIntents stay
            // separate.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, OnStreetPaymentApprovedActivity::class.java)
                        .putExtra(
                            OnStreetPaymentApprovedActivity.PAYMENT_APPROVED_DATA_EXTRA,
                            onStreetPaymentApprovedMapper
                        )
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, OnStreetPaymentApprovedActivity::class.java)
                        .putExtra(
                            OnStreetPaymentApprovedActivity.PAYMENT_APPROVED_DATA_EXTRA,
                            onStreetPaymentApprovedMapper
                        )
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    /**
     * The hash depends only on the mapper, since title and text are fixed strings.
     */
    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + onStreetPaymentApprovedMapper.hashCode()

    /**
     * The label is OnStreetPayment rather than the class name.
     */
    override fun toString(): String =
        "OnStreetPayment(title=" + title + ", text=" + text + ", onStreetPaymentApprovedMapper=" + onStreetPaymentApprovedMapper + ")"
}
