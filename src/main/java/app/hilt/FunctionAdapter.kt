package app.hilt

import app.activity.DispatchFunction
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import com.selvinor.enforcer.data.repository.NetSalesRepoImpl

/**
 * Adapts a Kotlin function to several callback interfaces; [kind] selects what each callback does.
 */
class FunctionAdapter(
    val kind: Int,
    val function: (Any?) -> Any?
) : r5.f<Any?>, r5.o_2<Any, Any?>, r5.n_2<Any>, g1.e_2<Any?>,
    ActivityResultCallback<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // Kinds in this list call the function directly. Any other kind routes through
            // NetSalesRepoImpl.invokeCallback, so the function must then be a DispatchFunction or
            // the cast throws.
            0, 1, 2, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21, 22, 24 -> function(value)
            else -> NetSalesRepoImpl.invokeCallback(function as DispatchFunction, value)
        }
    }

    override fun apply(t: Any): Any? {
        return when (kind) {
            // Kind 4 requires the function to return a String. Any other result type throws a
            // ClassCastException here.
            4 -> function(t) as String
            else -> function(t)
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            27 -> ActivityResultCallerKt.a(function, result)
            else -> ActivityResultCallerKt.b(function, result)
        }
    }

    override fun onSuccess(result: Any?) {
        function(result)
    }

    override fun test(o: Any): Boolean {
        // The function must return a Boolean. A null or non-Boolean result throws.
        return function(o) as Boolean
    }
}
