package app.digitalticket

/** The name the app's code imports DigitalTicketDialog under. */
typealias ResultDialog = app.digitalticket.DigitalTicketDialog
