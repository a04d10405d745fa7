package app.rx.handlers

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException

class ErrorThrower : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Every error is rethrown wrapped, so it is never silently dropped.
        throw OnErrorNotImplementedException(error)
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorThrower()
    }
}
