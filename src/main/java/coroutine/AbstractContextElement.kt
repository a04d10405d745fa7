/*
 * Base class for a coroutine context that holds exactly one element, itself. fold applies the
 * operation once to this element, while lookup, key removal and combining are handed to app.util
 * helpers with this element passed as the receiver.
 */
package coroutine

import app.util.getElementOrNull
import app.util.minusElementKey
import app.util.plusContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

abstract class AbstractContextElement(
  key: Key<*>
) : Element {
  override val key: Key<*>

  init {
    this.key = key
  }

  override fun <E : Element> get(key: Key<E>): E? {
    @Suppress("UNCHECKED_CAST")
    return getElementOrNull(this, key) as E?
  }

  override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
    return operation(initial, this)
  }

  override fun minusKey(key: Key<*>): CoroutineContext {
    return minusElementKey(this, key)
  }

  override fun plus(context: CoroutineContext): CoroutineContext {
    return plusContext(this, context)
  }
}
