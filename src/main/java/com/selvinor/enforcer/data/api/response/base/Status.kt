/*
 * Carries only a success flag, for replies that return no payload.
 */
package com.selvinor.enforcer.data.api.response.base

data class Status(
        val success: Boolean
)
