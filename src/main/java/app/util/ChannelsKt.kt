/*
 * Suspends a producer coroutine until its channel closes, then runs a cleanup block.
 */
package app.util

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

// Suspends until the channel is closed, then always runs block.
public suspend fun ProducerScope<*>.awaitClose(
        block: () -> Unit = {}
) {
    // Inside a producer the scope is its own Job, so any other context fails this check.
    check(coroutineContext[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }
    try {
        // Cancellation also ends the wait, and block still runs through the finally.
        suspendCancellableCoroutine<Unit> { cont -> invokeOnClose { cont.resume(Unit) } }
    } finally {
        block()
    }
}
