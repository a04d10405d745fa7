package app.constant

import app.constants.AppConstants

/** The payment status of a completed payment, as the activity lists compare it. */
const val PAYMENT_STATUS_SUCCESS = AppConstants.PAYMENT_STATUS_SUCCESS
