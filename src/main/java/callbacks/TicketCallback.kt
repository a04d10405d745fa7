package callbacks

/** The name the app's code imports TicketCallback under. */
typealias TicketCallback = app.base2.TicketCallback
