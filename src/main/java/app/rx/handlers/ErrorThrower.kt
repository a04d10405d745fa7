/*
 * Handles every error by throwing it again, wrapped in OnErrorNotImplementedException. One shared
 * instance serves all callers.
 */
package app.rx.handlers

import io.reactivex.rxkotlin.OnErrorNotImplementedException

class ErrorThrower : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        throw OnErrorNotImplementedException(error)
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorThrower()
    }
}
