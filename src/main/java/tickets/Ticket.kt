package tickets

/** The ticket the payment-approved screen falls back to: the one the offline holder keeps. */
typealias Ticket = app.ticket.Ticket
