package onstreet.qris.ui

/**
 * Receives what was typed into [InputSheetFragment] (the customer's phone number) when the sheet's
 * button is pressed.
 */
interface SearchResultListener {
    fun onResult(query: String)
}
