/*
 * Serializable two-value holder that prints as "(first, second)", e.g. (1, a).
 */
package core.types

import java.io.Serializable

data class Pair(
    val first: Any?,
    val second: Any?
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
