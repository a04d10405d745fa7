package app.onstreet.payment

/** The screen that hosts OnStreetQrisPaymentFragment, under the name the fragment uses. */
typealias OnStreetQrisPaymentActivity =
    com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment.OnStreetQrisPaymentActivity
