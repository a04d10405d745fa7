/*
 * Supplies the two fold callbacks that CombinedContext uses: one renders elements as text, and the
 * other merges an element into an accumulated context. Both are shared companion instances of
 * arity two.
 */
package coroutine

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.jvm.internal.Lambda

// Mode 0 joins the elements into a string, any other mode adds an element to a context
public class ContextFoldFunction(
  arity: Int,
  @JvmField public val mode: Int
) : Lambda<Any?>(arity), (Any?, Element) -> Any? {

  public override fun invoke(acc: Any?, element: Element): Any? {
    when (mode) {
      0 -> {
        val text = acc as String
        return if (text.isEmpty()) element.toString() else "$text, $element"
      }
      else -> {
        val context = acc as CoroutineContext
        var result: CoroutineContext = element
        // Removing the element's own key first means that adding a key again replaces the old
        // entry instead of duplicating it.
        val remaining = context.minusKey(element.key)
        if (remaining !== EmptyContext) {
          // The continuation interceptor is moved to the outermost position
          val interceptor = remaining[ContinuationInterceptor]
          if (interceptor == null) {
            result = CombinedContext(element, remaining)
          } else {
            val rest = remaining.minusKey(ContinuationInterceptor)
            result = if (rest === EmptyContext)
              CombinedContext(interceptor, element)
            else
              CombinedContext(interceptor, CombinedContext(element, rest))
          }
        }
        return result
      }
    }
  }

  public companion object {
    @JvmField public val toStringAccumulator: ContextFoldFunction = ContextFoldFunction(2, 0)

    @JvmField public val plusAccumulator: ContextFoldFunction = ContextFoldFunction(2, 1)
  }
}
