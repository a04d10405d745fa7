/*
 * Holds the success counterpart of TeltaToFailed, built the same way but without
 * FLAG_ACTIVITY_NEW_TASK on the intent. PaymentNotifier posts it under text.hashCode(), the id
 * also used by PaymentSucceeded and OnStreetPaymentSucceeded, so it replaces any of those still
 * shown.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved.TeltaToApprovedActivity

/**
 * Notification for a paid Qiqo ticket. It opens TeltaToApprovedActivity with the mapper as
 * data.
 */
data class TeltaToSucceeded(
    val teltaToApprovedMapper: TeltaToApprovedMapper
) : PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Successfully Paid"
    override fun createContentIntent(context: Context): PendingIntent {
        // Only API 23 and up get FLAG_IMMUTABLE; both branches use the same request code and
        // intent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code matches those of the other succeeded notifications, but the
            // PendingIntent stays distinct because its target activity differs.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TeltaToApprovedActivity::class.java)
                        .putExtra(TeltaToApprovedActivity.EXTRA_PAYMENT_APPROVED_DATA, teltaToApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TeltaToApprovedActivity::class.java)
                        .putExtra(TeltaToApprovedActivity.EXTRA_PAYMENT_APPROVED_DATA, teltaToApprovedMapper)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    /**
     * The hash depends only on teltaToApprovedMapper, since title and text are fixed.
     */
    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + teltaToApprovedMapper.hashCode()

    /**
     * The label reads "TeltaToSuccess", not the class name.
     */
    override fun toString(): String =
        "TeltaToSuccess(title=" + title + ", text=" + text + ", teltaToApprovedMapper=" + teltaToApprovedMapper + ")"
}
