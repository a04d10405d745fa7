/*
 * Gives report-list code the name app.model.BookingSummary under this package; both names are one
 * type.
 */
package app.reportlist.model

typealias BookingSummary = app.model.BookingSummary
