/*
 * Turns a KClass into its backing Java class, either as is or with primitives swapped for their
 * boxed types.
 */
package app.util

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Unchecked cast: the receiver must be a ClassBasedDeclarationContainer, otherwise a
 * ClassCastException is thrown.
 */
public fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

// Maps primitive classes to their boxed wrapper classes; other classes are returned unchanged.
public val KClass<*>.javaObjectType: Class<*>
    get() {
        val jClass = (this as ClassBasedDeclarationContainer).jClass
        if (!jClass.isPrimitive) return jClass
        // Example: Int::class has the primitive jClass named "int", so java.lang.Integer is
        // returned.
        return when (jClass.name) {
            "int" -> java.lang.Integer::class.java
            "long" -> java.lang.Long::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "float" -> java.lang.Float::class.java
            "double" -> java.lang.Double::class.java
            "short" -> java.lang.Short::class.java
            "boolean" -> java.lang.Boolean::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        }
    }
