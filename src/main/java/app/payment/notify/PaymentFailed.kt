/*
 * Describes the notification for a failed ticket payment. Its tap reopens TicketPaymentActivity
 * with the CreateTicketResponseWS and a true failed-payment flag, rather than a separate declined
 * screen.
 */
package app.payment.notify

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.selvinor.enforcer.data.api.response.model.CreateTicketResponseWS
import com.selvinor.enforcer.presentation.exitgate.ticketpayment.TicketPaymentActivity

data class PaymentFailed(
    val createTicketResponseWS: CreateTicketResponseWS
) : PaymentNotification(NotificationCategory.PAYMENT) {
    override val title: String = "CITYLOT"
    override val text: String = "Ticket Payment Failed"
    override fun createContentIntent(context: Context): PendingIntent {
        // API 23 and up also get FLAG_IMMUTABLE, so whoever holds the PendingIntent cannot fill in
        // or change its intent; the else branch is otherwise identical.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request code is the same as in OnStreetPaymentFailed and TeltaToFailed, since
            // all share this text, but the target activity differs, so each keeps its own
            // PendingIntent. Two PaymentFailed posts share one, carrying the newest response.
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TicketPaymentActivity::class.java)
                        .putExtra(TicketPaymentActivity.EXTRA_CREATE_TICKET_RESPONSE_KEY, createTicketResponseWS)
                        .putExtra(TicketPaymentActivity.EXTRA_IS_FAILED_PAYMENT_KEY, true)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ) as PendingIntent
        } else {
            TaskStackBuilder
                .create(context)
                .addNextIntent(
                    Intent(context, TicketPaymentActivity::class.java)
                        .putExtra(TicketPaymentActivity.EXTRA_CREATE_TICKET_RESPONSE_KEY, createTicketResponseWS)
                        .putExtra(TicketPaymentActivity.EXTRA_IS_FAILED_PAYMENT_KEY, true)
                )
                .getPendingIntent(
                    text.hashCode(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                ) as PendingIntent
        }
    }

    /**
     * Depends only on createTicketResponseWS, as title and text are constants, so it agrees with
     * the generated equals.
     */
    override fun hashCode(): Int =
        (title.hashCode() * 31 + text.hashCode()) * 31 + createTicketResponseWS.hashCode()

    override fun toString(): String =
        "PaymentFailed(title=" + title + ", text=" + text + ", createTicketResponseWS=" + createTicketResponseWS + ")"
}
