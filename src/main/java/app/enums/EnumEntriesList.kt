/*
 * Wraps an enum's value array as a read-only list that also serves as EnumEntries, taking size,
 * indexed access and lookups straight from the array.
 */
package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size
    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }
    /**
     * Lookup goes by ordinal, so it holds only when the array lists constants in ordinal order; an
     * ordinal past the array's end gives false, not an exception.
     */
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element
    override fun indexOf(element: T): Int = element.ordinal.takeIf { entries.getOrNull(it) === element } ?: -1
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
