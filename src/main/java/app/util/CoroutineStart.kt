@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Invokes [block] with [receiver] in this coroutine without dispatching it and returns its result,
 * or [COROUTINE_SUSPENDED] if the block suspended or this coroutine still waits for its children.
 */
fun <T> ScopeCoroutine<T>.startCoroutineUninterceptedOrReturn(
    receiver: ScopeCoroutine<T>, block: suspend ScopeCoroutine<T>.() -> T
): Any? {
    /*
     * A result returned without suspending completes this coroutine;
     * a thrown exception completes it exceptionally.
     */
    @Suppress("UNCHECKED_CAST")
    val result = try {
        (block as (ScopeCoroutine<T>, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the exception lets makeCompletingOnce record it as the failure state rather
        // than throwing here.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the result is delivered later through this coroutine's
    // completion.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    // unboxState yields the plain value held in the final state.
    return state.unboxState()
}
