/*
 * A fixed version held as one packed integer. Ordering subtracts the encoded values, and equality
 * and hash use that integer, so every instance, including CURRENT, compares equal to every other.
 */
package core.types

class Version : Comparable<Version> {
    val encoded: Int

    init {
        // version 2.0.0 in packed form
        encoded = 131072
    }

    override fun compareTo(other: Version): Int {
        return encoded - other.encoded
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is Version) {
            return encoded == other.encoded
        }

        return false
    }

    override fun hashCode(): Int = encoded

    override fun toString(): String = "2.0.0"

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
