package submission

/**
 * The outcome of a report kept in the local database because the device was offline: [reportId] is
 * its row, which the report sync worker uploads later.
 */
data class SavedOffline(val reportId: Long)
