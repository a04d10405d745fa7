package app.listener

/**
 * The ticket sheet's printer callback under the name TicketFragment gives it: the woyou callback
 * binder whose kind 2 takes the entry ticket's print result (success opens
 * PrintTicketSuccesActivity, a failure shows "Failed Printing Receipt").
 */
typealias OnClickHandler = app.printer.callback.PrinterCallbackStub
