package util.suppressed

import java.lang.reflect.Method

object ThrowableReflection {

    // Throwable.addSuppressed(Throwable), or null when no such method is found
    @JvmField
    val addSuppressedMethod: Method? = run {
        Throwable::class.java
            .methods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
    }

    init {
        // getSuppressed is looked up as well, but the result is not kept
        Throwable::class.java
            .methods
            .firstOrNull { it.name == "getSuppressed" }
    }
}
