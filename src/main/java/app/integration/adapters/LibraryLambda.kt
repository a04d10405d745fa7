package app.integration.adapters

import java.lang.reflect.InvocationTargetException

/**
 * The merged classes' library branches: each runs the served library's own body for its job, the
 * private method that the library compiled that lambda into (named as in the library's class file).
 */
object LibraryLambda {
    /** [owner] is the library class's binary name; a null [receiver] calls a static method. */
    @JvmStatic
    fun call(owner: String, name: String, receiver: Any?, types: Array<Class<*>>, vararg args: Any?): Any? {
        val method = Class.forName(owner).getDeclaredMethod(name, *types)
        method.isAccessible = true
        try {
            return method.invoke(receiver, *args)
        } catch (e: InvocationTargetException) {
            // The library's own exception goes on to the caller, as when the lambda ran in place.
            throw e.targetException
        }
    }

    /** A private field of the library object [receiver], as the library's lambda body reads it. */
    @JvmStatic
    fun field(owner: String, name: String, receiver: Any?): Any? {
        val field = Class.forName(owner).getDeclaredField(name)
        field.isAccessible = true
        return field.get(receiver)
    }
}
