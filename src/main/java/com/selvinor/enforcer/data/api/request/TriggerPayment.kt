/*
 * Payment trigger options in which every field is nullable, so any of them may be left unset.
 */
package com.selvinor.enforcer.data.api.request

import O1.b_2

/**
 * As a data class, it gets equals, hashCode and copy based on all four fields.
 */
data class TriggerPayment (
     @b_2("couponCode")
     val couponCode: String?,
     @b_2("paymentMethod")
     val paymentMethod: String?,
     @b_2("qiqoIdentifier")
     val qiqoIdentifier: String?,
     @b_2("usePoints")
     val usePoints: Boolean?
)
