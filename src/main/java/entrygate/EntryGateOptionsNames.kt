package entrygate

import app.data.local.ReportStore

// The entry gate options sheet's binding (ReportStore kind 7: root, first button, second button).

/** The first button: the ticket sheet. */
val ReportStore.primaryView: Any?
    get() = second

/** The second button: the QR scanner. */
val ReportStore.secondaryView: Any?
    get() = third
