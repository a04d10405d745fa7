/*
 * Thread-safe lazy value: the first read runs the initializer under a lock and caches the result,
 * and later reads return the cache without locking.
 */
package core.types

import function.DatabaseCall
import java.io.Serializable

class SynchronizedLazyImpl<out T>(initializer: DatabaseCall<T>) : Lazy<T>,
    Serializable {
    private var initializer: DatabaseCall<T>? = initializer

    @Volatile
    private var storage: Any? = UNINITIALIZED_VALUE

    private val lock: Any = this


    override val value: T get() {
        val v1 = storage
        if (v1 !== UNINITIALIZED_VALUE) {
            @Suppress("UNCHECKED_CAST")
            return v1 as T
        }

        // storage is checked again inside the lock, so two threads racing past the first check
        // still run the initializer only once.
        return synchronized(lock) {
            val v2 = storage
            if (v2 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") (v2 as T)
            } else {
                val typedValue = initializer!!.invoke()
                storage = typedValue
                // If invoke throws, storage stays uninitialized and the initializer is kept, so
                // the next read tries again.
                initializer = null
                typedValue
            }
        }
    }

    override fun isInitialized(): Boolean = storage !== UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
