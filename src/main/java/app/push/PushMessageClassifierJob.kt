/*
 * Passes an incoming push message to one of four ResponseHandler providers held in the service's
 * pushHelper, chosen by the message's notificationType. Each handler is obtained from its Provider
 * when a message arrives.
 */
package app.push

import android.util.Log
import app.payment.receiver.ResponseHandler
import app.integration.adapters.PushMessage
import com.selvinor.enforcer.service.push.FirebasePushService
import javax.inject.Provider

class PushMessageClassifierJob(private val remoteMessage: PushMessage, private val service: FirebasePushService) {
    // Routes the push to the handler registered for its notification type
    suspend fun classify() {
        val pushHelper = service.pushHelper
        Log.d("FirebasePusherService", "MessageClassifier : " + remoteMessage.from)
        Log.d("FirebasePusherService", "MessageClassifier2 : " + remoteMessage.data["notificationType"] + remoteMessage.data["message"])
        // When notificationType is missing, toString() yields "null", so the message falls to the
        // else branch and the fourth provider.
        when (remoteMessage.data["notificationType"].toString()) {
            "pay/ticket-on-street" -> ((pushHelper.second as Provider<*>).get() as ResponseHandler).handle(remoteMessage)
            "ticket-payment-response" -> ((pushHelper.first as Provider<*>).get() as ResponseHandler).handle(remoteMessage)
            "pay/selvinor" -> ((pushHelper.third as Provider<*>).get() as ResponseHandler).handle(remoteMessage)
            else -> ((pushHelper.fourth as Provider<*>).get() as ResponseHandler).handle(remoteMessage)
        }
    }
}
