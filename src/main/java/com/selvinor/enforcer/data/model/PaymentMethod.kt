package com.selvinor.enforcer.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of the payment-method sheet: the method code, whether it is the current choice, and
 * whether it can be chosen on this device.
 */
@Parcelize
data class PaymentMethod(
    val paymentMethod: String,
    val isSelected: Boolean,
    val isEnabled: Boolean
) : Parcelable
