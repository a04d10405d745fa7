/*
 * Success case of Result, with data assigned after construction. Equality and hashing look only at
 * data, so two instances with equal data match regardless of isSuccess.
 */
package com.selvinor.enforcer.util

internal class SuccessResult<T>(
    isSuccess: Boolean
) : Result<T>(isSuccess) {

    var data: T? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SuccessResult<*>) {
            return false
        }
        return data == other.data
    }

    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString(): String = "Success(data=$data)"
}
