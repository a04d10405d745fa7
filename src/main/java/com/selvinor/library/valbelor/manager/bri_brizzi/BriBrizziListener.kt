package com.selvinor.library.valbelor.manager.bri_brizzi

/**
 * Told the steps and the outcome of one BRI Brizzi card payment started by ValbeLor.
 */
interface BriBrizziListener {
    /** A card is in the field and the payment starts. */
    fun onStart()

    /** The card is not a BRI Brizzi card (or cannot be read). */
    fun onInvalidCard()

    /** The balance is below the price; nothing was deducted. */
    fun onInsufficientBalance()

    /** The price was deducted: card number, price and the transaction log. */
    fun onDeductSuccess(cardNumber: String, price: Int, log: String)

    /** The deduction was refused by the card or the PSAM. */
    fun onDeductError()

    /** The same card already paid for this parking state; nothing was deducted again. */
    fun onGracePeriod()

    /** The card left the field between debit and commit; tap the same card again. */
    fun onPartial10Second()

    /** The same card paid less than 10 seconds ago; nothing was deducted again. */
    fun onPaymentUnder10Second()

    /** Another card was tapped while an interrupted payment waits for its card. */
    fun onTapAnotherCard()
}
