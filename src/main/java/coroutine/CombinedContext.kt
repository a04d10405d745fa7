/*
 * Keeps a coroutine context as a chain of nodes, each holding one element and the older context on
 * its left, with the chain ending in a lone element. get checks outer nodes first, fold applies
 * inner elements first, and equality compares size and membership rather than order.
 */
package coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public class CombinedContext(
  element: Element,
  public val left: CoroutineContext
) : CoroutineContext, Serializable {
  public val element: Element

  init {
    this.element = element
  }

  /**
   * Loops instead of recursing, so deep chains cannot overflow the stack; once the innermost left
   * is reached, that element is asked directly.
   */
  public override fun <E : Element> get(key: Key<E>): E? {
      var cur: CombinedContext = this

      while (true) {
         val found: E? = cur.element[key]
         if (found != null) {
            return found
         }

         val next: CoroutineContext = cur.left
         if (next !is CombinedContext) {
            return next[key]
         }

         cur = next
      }
   }

  public override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
      // The left side is folded first, so for [A, B] the operation sees A and then B.
      return operation(this.left.fold(initial, operation), this.element)
   }

  public override fun minusKey(key: Key<*>): CoroutineContext {
      val found: Element? = this.element[key]
      if (found != null) {
         return this.left
      } else {
         val newLeft: CoroutineContext = this.left.minusKey(key)
         // Returning this when nothing was removed keeps the same instance, which callers test
         // with ===. A left that shrinks to empty collapses the node to its bare element, so the
         // innermost left stays an element.
         return if (newLeft === this.left) this else if (newLeft === EmptyContext) this.element else CombinedContext(this.element, newLeft)
      }
   }

  // Number of elements: two in this node plus one per nested combined context
  private fun size(): Int {
      var count = 2
      var cur: CombinedContext = this

      while (true) {
         val next: CoroutineContext = cur.left
         if (next !is CombinedContext) {
            return count
         }

         cur = next
         ++count
      }
   }

  private fun contains(element: Element): Boolean {
      return this[element.key] == element
   }

  private fun containsAll(context: CombinedContext): Boolean {
      var cur: CombinedContext = context

      while (true) {
         if (!this.contains(cur.element)) {
            return false
         }

         val next: CoroutineContext = cur.left
         if (next !is CombinedContext) {
            // The innermost left is cast to Element, which relies on chains never ending in
            // EmptyContext.
            return this.contains(next as Element)
         }

         cur = next
      }
   }

   public override fun plus(context: CoroutineContext): CoroutineContext {
      // Each element of the added context is folded into this one in turn, so an incoming element
      // whose key is already present replaces the old one.
      return if (context === EmptyContext) this else context.fold<Any?>(this, ContextFoldFunction.plusAccumulator) as CoroutineContext
   }

  override fun equals(other: Any?): Boolean {
      if (this !== other) {
         if (other is CombinedContext) {
            if (other.size() == this.size() && other.containsAll(this)) {
               return true
            }
         }

         return false
      } else {
         return true
      }
   }

  override fun hashCode(): Int {
      return this.left.hashCode() + this.element.hashCode()
   }

  override fun toString(): String {
      return "[" + (this.fold<Any?>("", ContextFoldFunction.toStringAccumulator) as String) + "]"
   }
}
