package dao

/** The name the app's code imports OnStreetTicketDao under. */
typealias OnStreetActivityPaymentDao = app.data.local.OnStreetTicketDao
