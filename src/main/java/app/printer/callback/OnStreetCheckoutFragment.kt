/*
 * Lets code refer to HistoryDetailsFragment by the name OnStreetCheckoutFragment.
 */
package app.printer.callback

typealias OnStreetCheckoutFragment = HistoryDetailsFragment
