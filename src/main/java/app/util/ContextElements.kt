package app.util

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns this element if its key equals [key], otherwise null.
 */
operator fun Element.get(key: Key<*>): Element? =
    if (this.key == key) this else null

/**
 * Removing the element's own key yields an empty context; any other key leaves the element as it is.
 */
operator fun Element.minus(key: Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

/**
 * Adds every element of [context] to this element; an empty context leaves the element as it is.
 */
operator fun Element.plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this else
        context.fold<CoroutineContext>(this) { accumulator, element ->
            accumulator.plus(element)
        }
