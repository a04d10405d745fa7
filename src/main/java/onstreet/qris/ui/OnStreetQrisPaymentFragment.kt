package onstreet.qris.ui

/**
 * The name DispatchFunction (kind 3) reaches the input sheet under: the sheet built from
 * onstreetqrispayment_fragment, whose action button is enabled while something is typed.
 */
typealias OnStreetQrisPaymentFragment = InputSheetFragment
