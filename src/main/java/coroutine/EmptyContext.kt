/*
 * Acts as the context with no elements: every lookup misses, removals return it unchanged, plus
 * returns the other context as it is, and fold hands back the initial value untouched.
 */
package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public object EmptyContext : CoroutineContext, Serializable {

  public override fun hashCode(): Int {
      return 0
   }

  public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
      return initial
   }

  public override fun <E : Element> get(key: Key<E>): E? {
      return null
   }

  public override fun minusKey(key: Key<*>): CoroutineContext {
      // Returning the same instance lets callers detect an empty result with ===.
      return this
   }

  public override fun plus(context: CoroutineContext): CoroutineContext {
      return context
   }

  public override fun toString(): String {
      return "EmptyCoroutineContext"
   }
}
