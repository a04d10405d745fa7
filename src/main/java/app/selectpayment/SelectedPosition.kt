package app.selectpayment

/**
 * The amount to pay that the on-street forms hand to the payment picker (the e-money tap sheet
 * charges it), under the name they set it by.
 */
var SelectPaymentTypeFragment.selectedPosition: Int
    get() = selectedIndex
    set(value) {
        selectedIndex = value
    }
