package app.membership.ui

/**
 * The view of the member check-in presenter (OnstreetActivityDao built from a view and the service):
 * the entry gate's ticket sheet, [TicketFragment].
 */
interface MembershipView
