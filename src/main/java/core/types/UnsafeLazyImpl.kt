/*
 * Lazy value without locking: the first read runs the initializer and caches its result, so
 * concurrent first reads may each run it.
 */
package core.types

import function.DatabaseCall
import java.io.Serializable

class UnsafeLazyImpl<T> : Lazy<T>, Serializable {
    /**
     * Must be set before the first read of value, or the !! throws.
     */
    var initializer: DatabaseCall<T>? = null
    var storage: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            if (storage === UNINITIALIZED_VALUE) {
                storage = initializer!!.invoke()
                initializer = null
            }

            @Suppress("UNCHECKED_CAST")
            return storage as T
        }

    override fun isInitialized(): Boolean = storage !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
