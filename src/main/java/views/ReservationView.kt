/*
 * Lets code refer to SelectPaymentBottomSheet by the name ReservationView.
 */
package views

typealias ReservationView = app.selectpayment.SelectPaymentBottomSheet
