package com.selvinor.library.valbelor.manager.bni_tapcash

/**
 * Told the steps and the outcome of one BNI TapCash card payment started by ValbeLor.
 */
interface BniTapcashListener {
    /** A card is in the field and the payment starts. */
    fun onStart()

    /** The card is not a BNI TapCash card (or cannot be read). */
    fun onInvalidCard()

    /** The card is not activated. */
    fun onDisabledCard()

    /** The card is past its expiry date. */
    fun onExpiredCard()

    /** The PSAM of this terminal is not married (initializeBni not done). */
    fun onSamNotMarried()

    /** The card's key set is not known to the PSAM. */
    fun onTapcashKsiError()

    /** The balance is below the price; nothing was deducted. */
    fun onInsufficientBalance()

    /** The price was deducted: card number, price and the transaction log. */
    fun onDeductSuccess(cardNumber: String, price: Int, log: String)

    /** The deduction was refused by the card or the PSAM. */
    fun onDeductError()

    /** Another card was tapped while an interrupted payment waits for its card. */
    fun onTapAnotherCard()
}
