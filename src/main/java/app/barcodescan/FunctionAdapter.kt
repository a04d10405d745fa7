/*
 * Lets one Kotlin function serve as both an RxJava Function and a Consumer; accept discards the
 * result.
 */
package app.barcodescan

import m5.s_2
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to RxJava's function and consumer interfaces.
class FunctionAdapter(
    private val kind: Int,
    private val function: (Any?) -> Any?,
) : Function<Any, Any>, Consumer<Any> {
    override fun accept(v: Any) {
        function.invoke(v)
    }
    override fun apply(v: Any): Any {
        return when (kind) {
            // When kind is 0 the result is cast to s_2, and any other kind casts it to Boolean; a
            // result of the wrong type throws ClassCastException.
            0 -> function.invoke(v) as s_2<*>
            else -> function.invoke(v) as Boolean
        }
    }

}
