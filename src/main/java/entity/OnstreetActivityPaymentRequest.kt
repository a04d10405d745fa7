package entity

/** The name the app's code imports OnStreetActivityPaymentRequestEntity under. */
typealias OnstreetActivityPaymentRequest = onstreet.activity.OnStreetActivityPaymentRequestEntity
