package dao

/** The name the app's code imports OnStreetDao under. */
typealias OnStreetActivityPaymentRequestDao = app.data.local.OnStreetDao
