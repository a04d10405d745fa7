/*
 * Reaches the standard library's internal Result.Failure to build and rethrow failures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

internal fun createFailure(exception: Throwable): Result.Failure = Result.Failure(exception)

internal fun Any?.throwOnFailure(): Unit {
    if (this is Result.Failure)
        throw this.exception
}
