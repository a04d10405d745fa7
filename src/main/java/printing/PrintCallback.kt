package printing

/** The printer callback of the receipt screens (PrinterCallbackStub; kind 4 serves PaymentApprovedFragment). */
typealias PrintCallback = app.printer.callback.PrinterCallbackStub
