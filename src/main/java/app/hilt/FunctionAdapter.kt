package app.hilt

import app.activity.DispatchFunction
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Adapts a Kotlin function to several callback interfaces; [kind] selects what each callback does.
 */
class FunctionAdapter(
    val kind: Int,
    val function: (Any?) -> Any?
) : Consumer<Any>, Function<Any, Any>, Predicate<Any>, OnSuccessListener<Any?>,
    ActivityResultCallback<Any?> {

    override fun accept(value: Any) {
        when (kind) {
            // Kinds in this list call the function directly. Any other kind calls it as a
            // DispatchFunction, so the function must then be one or the cast throws.
            0, 1, 2, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 24 -> function(value)
            else -> (function as DispatchFunction).invoke(value)
        }
    }

    override fun apply(t: Any): Any {
        return when (kind) {
            // Kind 4 requires the function to return a String. Any other result type throws a
            // ClassCastException here.
            4 -> function(t) as String
            // RxJava's map takes no null: a null result fails the stream here.
            else -> function(t) as Any
        }
    }

    override fun onActivityResult(result: Any?) {
        // Every kind hands the result to the function, as activity-ktx's registerForActivityResult
        // callbacks do.
        function(result)
    }

    override fun onSuccess(result: Any?) {
        function(result)
    }

    override fun test(o: Any): Boolean {
        // The function must return a Boolean. A null or non-Boolean result throws.
        return function(o) as Boolean
    }
}
