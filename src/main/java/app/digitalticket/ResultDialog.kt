package app.digitalticket

/** The ticket scanner's result sheet is the same sheet as its invalid-ticket sheet (tag "b3.d"). */
typealias ResultDialog = DigitalTicketDialog
