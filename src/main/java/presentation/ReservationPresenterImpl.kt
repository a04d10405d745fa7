package presentation

import app.data.local.ReportStore

/**
 * The reservation list's presenter: the merged ReportStore built from the list view and the service
 * (kind 25), which also keeps the list's subscriptions.
 */
typealias ReservationPresenterImpl = ReportStore
