/*
 * Serializable wrapper for a thrown exception. Two wrappers are equal, and hash alike, when their
 * exceptions are equal.
 */
package core.types

import java.io.Serializable

class Failure(val exception: Throwable) : Serializable {
    override fun equals(other: Any?): Boolean =
        other is Failure && exception == other.exception

    override fun hashCode(): Int = exception.hashCode()

    override fun toString(): String = "Failure($exception)"
}
