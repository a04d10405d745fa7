package app.activity

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the reactive consumer and mapping callbacks.
class LambdaAdapter(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Function<Any, Any>, Consumer<Any> {

    override fun apply(value: Any): Any {
        return when (kind) {
            // Kinds 18, 19 and 23 must yield Boolean, all others String, or the cast throws.
            18, 19, 23 -> function(value) as Boolean
            else -> function(value) as String
        }
    }

    override fun accept(value: Any) {
        function(value)
    }
}
