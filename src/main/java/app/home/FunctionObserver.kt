/*
 * Wraps a lambda as a LiveData Observer whose identity is the lambda itself.
 */
package app.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val delegate: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        delegate.invoke(value)
    }

    /**
     * Any Observer that is also a FunctionAdapter with the same delegate counts as equal, whatever
     * its kind, so a fresh wrapper around the same lambda matches an existing one; hashCode uses
     * the delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun hashCode(): Int = delegate.hashCode()
}
