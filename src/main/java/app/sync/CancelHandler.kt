package app.sync

/**
 * Ignores the cause it is invoked with and always unlocks the mutex for the waiter's owner.
 */
class CancelHandler(private val mutex: SyncMutex,
                    private val waiter: LockWaiter,
                    private val mode: Int
) : (Throwable) -> Unit{
    override fun invoke(cause: Throwable) {
        when (mode) {
            0 -> mutex.unlock(waiter.owner)
            else -> {
                // record the waiter's owner on the mutex before unlocking it
                SyncMutex.ownerUpdater.set(mutex, waiter.owner)
                mutex.unlock(waiter.owner)
            }
        }
    }
}
