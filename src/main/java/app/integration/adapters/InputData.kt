package app.integration.adapters

/** The name the app's code imports RemoteMessage under. */
typealias InputData = com.google.firebase.messaging.RemoteMessage
