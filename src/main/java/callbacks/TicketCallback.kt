package callbacks

/** The entry gate ticket sheet's cancel callback. */
typealias TicketCallback = app.base2.TicketCallback
