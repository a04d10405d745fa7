package confirmation

/** The entry-gate scanner whose info sheet is confirmed. */
typealias ConfirmationDialog = entrygate2.EntryGateScannerFragment
