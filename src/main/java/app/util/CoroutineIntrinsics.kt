@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Creates an unintercepted coroutine with receiver type [R] and result type [T] that completes
 * with [completion]. A compiled suspend lambda creates a fresh instance of itself; any other
 * suspending function is wrapped in a continuation that invokes it once with [receiver].
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend (R) -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // A compiled suspend lambda extends BaseContinuationImpl, so create returns a fresh copy bound
    // to receiver and completion.
    return if (this is BaseContinuationImpl)
        create(receiver, completion)
    else {
        val context = completion.context
        // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
        if (context === EmptyCoroutineContext)
            // An empty context has no interceptor to keep, so the restricted base is enough;
            // otherwise ContinuationImpl keeps the context.
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // label is set to 1 before the call, so a resume after suspension
                            // returns the result instead of running the function again; a failure
                            // passed to the first resume is thrown first.
                            label = 1; result.onFailure { throw it }
                            (this@createCoroutineUnintercepted as (R, Continuation<Any?>) -> Any?).invoke(receiver, this)
                        }
                        // consider a tail-call
                        1 -> {
                            // label 2 marks completion, so any further resume reaches the error
                            // branch.
                            label = 2; result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                /**
                 * Same label steps as the restricted variant, with the completion's context kept.
                 */
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1; result.onFailure { throw it }
                            (this@createCoroutineUnintercepted as (R, Continuation<Any?>) -> Any?).invoke(receiver, this)
                        }
                        // consider a tail-call
                        1 -> {
                            label = 2; result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}

/**
 * Returns the intercepted version of this continuation when it is a [ContinuationImpl],
 * otherwise the continuation itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this
