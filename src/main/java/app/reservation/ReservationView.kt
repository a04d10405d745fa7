package app.reservation

/**
 * The view a reservation presenter (ReportStore of kind 25) reports to: the reservation list screen.
 */
interface ReservationView
