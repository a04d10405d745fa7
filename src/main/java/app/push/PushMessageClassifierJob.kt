package app.push

import app.integration.adapters.PushMessage
import com.selvinor.enforcer.service.push.FirebasePushService
import io.sentry.android.core.r_2

class PushMessageClassifierJob(private val remoteMessage: PushMessage, private val service: FirebasePushService) {
    // Routes the push to the handler registered for its notification type
    suspend fun classify() {
        // Only the matched entry's get() is called, once per message.
        val pushHelper = service.classifier
        r_2.c("FirebasePusherService", "MessageClassifier : " + remoteMessage.bundle.getString("from"))
        r_2.c("FirebasePusherService", "MessageClassifier2 : " + remoteMessage.data["notificationType"] + remoteMessage.data["message"])
        // toString() turns a missing type into "null", which, like any unlisted type, goes to the
        // fourth handler.
        when (remoteMessage.data["notificationType"].toString()) {
            "pay/ticket-on-street" -> pushHelper.second.get().handle(remoteMessage)
            "ticket-payment-response" -> pushHelper.first.get().handle(remoteMessage)
            "pay/selvinor" -> pushHelper.third.get().handle(remoteMessage)
            else -> pushHelper.fourth.get().handle(remoteMessage)
        }
    }
}
