package reservation

/** The reservation list's view under the name the merged presenter (ReportStore) uses. */
typealias ReservationView = app.reservation.ReservationView
