/*
 * Pairs a nullable payload of type T with a success flag.
 */
package com.selvinor.enforcer.data.api.response.base

data class BaseResponse<T>(
        val success: Boolean,
        val type: String?,
        val data: T?
)
