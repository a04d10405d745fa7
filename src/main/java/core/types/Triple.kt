/*
 * Serializable three-value holder in which only the third value must itself be Serializable.
 */
package core.types

import java.io.Serializable

data class Triple(
    val first: Any?,
    val second: Any?,
    val third: Serializable?
) : Serializable {
    override fun toString(): String = "($first, $second, $third)"
}
