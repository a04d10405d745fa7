// Stand-in for the private state and steps of androidx.work's ConstraintTrackingWorker (WorkManager
// 2.9): the worker's result future, whether its constraints became unmet, and the delegate work
// whose result is relayed into that future.
package app.work

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture

class ConstraintTrackingRelay(private val delegateWork: () -> ListenableFuture<ListenableWorker.Result>) {
    val lock = Any()

    @Volatile
    var areConstraintsUnmet = false

    val future: SettableFuture<ListenableWorker.Result> = SettableFuture.create()

    companion object {
        /** Relays the delegate's result, or asks for a retry when the constraints became unmet. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun c(relay: ConstraintTrackingRelay, inner: ListenableFuture<*>) {
            synchronized(relay.lock) {
                if (relay.areConstraintsUnmet) {
                    relay.future.set(ListenableWorker.Result.retry())
                } else {
                    relay.future.setFuture(inner as ListenableFuture<ListenableWorker.Result>)
                }
            }
        }

        /** Starts the delegate work and relays its result when it completes. */
        @JvmStatic
        fun b(relay: ConstraintTrackingRelay) {
            val inner = relay.delegateWork()
            inner.addListener({ c(relay, inner) }, Runnable::run)
        }
    }
}
