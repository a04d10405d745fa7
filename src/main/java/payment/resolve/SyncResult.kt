package payment.resolve

/** A report kept offline (its local row id), under the name the create-report job checks for. */
typealias SyncResult = submission.SavedOffline
