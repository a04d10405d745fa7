package app.payment.receiver

import com.google.firebase.messaging.RemoteMessage

/**
 * Handles one kind of push message; the push classifier picks the handler from the message's
 * notificationType.
 */
interface ResponseHandler {
    fun handle(input: RemoteMessage)
}
