/*
 * Failure case of Result, created with false, holding an optional message and cause.
 */
package com.selvinor.enforcer.util

internal data class FailureResult(
    val errorMessage: String?,
    val throwable: Throwable?
) : Result<Nothing>(false) {

    override fun toString(): String = "Failure(errorMessage=$errorMessage, e=$throwable)"
}
