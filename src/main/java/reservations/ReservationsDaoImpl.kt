package reservations

/** The name the app's code imports OnstreetActivityDao under. */
typealias ReservationsDaoImpl = app.language.OnstreetActivityDao
