package app.list

import app.data.local.ReportStore

/**
 * The presenter of the list screens (the on-street history list, the reservation list): the report
 * store that holds the screen in first.
 */
typealias ListPresenter = ReportStore

/**
 * The screen this presenter serves.
 */
val ReportStore.view: Any? get() = first
