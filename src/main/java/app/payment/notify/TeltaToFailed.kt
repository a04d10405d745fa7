/*
 * Builds the notification that a failed payment of this kind posts through PaymentNotifier. It
 * mirrors OnStreetPaymentFailed, with TeltaToApprovedMapper and TeltaToDeclinedActivity in their
 * place. Its fixed title and text feed the shown content, and text.hashCode() serves as both
 * notification id and PendingIntent request code.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentdeclined.TeltaToDeclinedActivity

/**
 * Notification for a failed Qiqo payment. A tap opens TeltaToDeclinedActivity with the mapper
 * under EXTRA_PAYMENT_APPROVED_DATA.
 */
data class TeltaToFailed(
    val teltaToApprovedMapper: TeltaToApprovedMapper
) : PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Payment Failed"
    override fun createContentIntent(context: Context): PendingIntent {
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_ACTIVITY_NEW_TASK is set here, and TaskStackBuilder also starts its first
            // intent in a new, cleared task. The tap therefore yields a task holding only the
            // declined screen.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TeltaToDeclinedActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TeltaToDeclinedActivity.EXTRA_PAYMENT_APPROVED_DATA, teltaToApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TeltaToDeclinedActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TeltaToDeclinedActivity.EXTRA_PAYMENT_APPROVED_DATA, teltaToApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    /**
     * With title and text constant, equal mappers give equal hashes, keeping hashCode consistent
     * with the generated equals.
     */
    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + teltaToApprovedMapper.hashCode()

    override fun toString(): String =
        "TeltaToFailed(title=" + title + ", text=" + text + ", teltaToApprovedMapper=" + teltaToApprovedMapper + ")"
}
