/*
 * Customer service contact details: an email and a name, plus a phone number that defaults to
 * null.
 */
package com.selvinor.enforcer.data.model

import O1.b_2

data class GetCustomerServiceResponse(
    @b_2("email")
    val email: String?,
    @b_2("name")
    val name: String?,
    @b_2("phoneNumber")
    val phoneNumber: String? = null
)
