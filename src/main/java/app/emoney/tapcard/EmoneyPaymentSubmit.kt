package app.emoney.tapcard

import app.selectpayment.PaymentSheetCallback

/**
 * Hands a read card's payment to the payment sheet's host. The host receives it through
 * [PaymentSheetCallback.onSessionDetails], whose six values are, in order, the card number, the
 * card log, MID, TID, the internal device id and the card balance.
 */
fun PaymentSheetCallback.submitEmoneyPayment(
    cardNumber: String,
    log: String,
    mid: String,
    tid: String,
    internalDeviceId: String,
    balance: Int
) = onSessionDetails(cardNumber, log, mid, tid, internalDeviceId, balance)
