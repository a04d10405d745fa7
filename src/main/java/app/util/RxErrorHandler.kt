package app.util

/** Rethrows the errors RxJava treats as fatal (VirtualMachineError, ThreadDeath, LinkageError). */
object RxErrorHandler {
    @JvmStatic
    fun handle(throwable: Throwable) {
        io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(throwable)
    }
}
