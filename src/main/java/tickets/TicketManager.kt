package tickets

/** Hands out the current ticket (AppComponent's singleton offline-status holder). */
typealias TicketManager = app.ticket.OfflineStatusHolder
