/*
 * Describes the notification for a failed on-street ticket payment and builds the PendingIntent
 * that its tap fires. PaymentNotifier.showNotification reads title and text for the shown content
 * and calls createContentIntent on each post. It also uses text.hashCode() as the notification id,
 * so a newer notification with this text replaces the one on screen.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentdeclined.OnStreetPaymentDeclinedActivity

data class OnStreetPaymentFailed(
    val onStreetPaymentApprovedMapper: OnStreetPaymentApprovedMapper
): PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Payment Failed"
    override fun createContentIntent(context: Context): PendingIntent {
        // FLAG_IMMUTABLE exists only from API 23; the else branch builds the same intent without
        // it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code text.hashCode() is shared by every notification with this text.
            // PendingIntents match on request code and target, not on extras, so
            // FLAG_UPDATE_CURRENT puts the newest mapper into an earlier pending tap for this
            // activity.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, OnStreetPaymentDeclinedActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(OnStreetPaymentDeclinedActivity.extraPaymentApprovedData,  onStreetPaymentApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, OnStreetPaymentDeclinedActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(OnStreetPaymentDeclinedActivity.extraPaymentApprovedData,  onStreetPaymentApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    /**
     * Title and text never change, so two instances with equal mappers hash equal, in line with
     * the generated equals that compares only the mapper.
     */
    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + onStreetPaymentApprovedMapper.hashCode()

    override fun toString(): String =
        "OnStreetPaymentFailed(title=" + title + ", text=" + text + ", onStreetPaymentApprovedMapper=" + onStreetPaymentApprovedMapper + ")"
}
