package app.ticket

/**
 * Holds the ticket that stands for "offline" (status OFFLINE), bound as a singleton by AppComponent.
 */
class OfflineStatusHolder {
    lateinit var ticket: Ticket
}
