package app.reflect.util

import java.lang.reflect.Constructor

/** Constructor descriptions as Gson's error messages give them. */
object ConstructorNames {
    fun describe(constructor: Constructor<*>): String = com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}
