package app.payment.receiver

import android.util.Log
import com.google.firebase.messaging.RemoteMessage

/**
 * Handler for push types no payment screen listens to: the message is only logged.
 */
class NoOpModule : ResponseHandler {
    override fun handle(input: RemoteMessage) {
        Log.d("FirebasePusherService", "Unhandled notification: " + input.data["notificationType"])
    }
}
