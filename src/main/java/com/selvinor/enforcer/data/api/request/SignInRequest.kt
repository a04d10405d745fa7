package com.selvinor.enforcer.data.api.request

import com.google.gson.annotations.SerializedName

/**
 * Sign-in body: the account e-mail and password.
 */
data class SignInRequest(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("password")
    val password: String? = null
)
