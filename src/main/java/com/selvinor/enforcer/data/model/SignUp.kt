/*
 * Groups a record tying an account id to a notification token.
 */
package com.selvinor.enforcer.data.model

class SignUp {
    data class FirebaseToken(
        val accountId: Long,
        val notifAuthToken: String,
        val receiveStatus: String = ""
    )
}
