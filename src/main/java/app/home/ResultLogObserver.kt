/*
 * Observes Result values and reads them without touching the UI or any state. Nothing from the
 * value is stored or passed on.
 */
package app.home

import androidx.lifecycle.Observer
import com.selvinor.enforcer.util.FailureResult
import com.selvinor.enforcer.util.Result
import com.selvinor.enforcer.util.SuccessResult

internal class ResultLogObserver(private val kind: Int) : Observer<Any?> {

        override fun onChanged(value: Any?) {
            val result = value as Result<*>?
            when (kind) {
                0 -> {
                    val r = result
                    // A null value throws NullPointerException here. When isSuccess is false, a
                    // SuccessResult's data is cast to Int and discarded, which throws
                    // ClassCastException if it is not an Int.
                    val finished = r?.isSuccess!!
                    if (!finished) {
                        when (r) {
                            is FailureResult -> { /* silent */ }
                            is SuccessResult -> { r.data as Int }
                            else -> { /* other states as needed */ }
                        }
                    }
                }

                else -> {
                    val r = result
                    val finished = r?.isSuccess!!
                    if (!finished) {
                        when (r) {
                            is FailureResult -> { /* silent */ }
                            is SuccessResult -> { r.data as Int }
                            else -> { /* other states as needed */ }
                        }
                    }
                }
            }
        }
    }
