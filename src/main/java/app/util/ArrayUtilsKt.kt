/*
 * Helpers that compare, print or null out a slice of an array given by an offset and a length.
 */
package app.util

fun Array<*>.arrayRangeEquals(offset: Int, length: Int, list: List<*>): Boolean {
    // Example: on [a, b, c], offset 1 and length 2 equal [b, c]; a length differing from the list
    // size fails at once.
    if (length != list.size) return false
    for (i in 0 until length) {
        if (this[offset + i] != list[i]) return false
    }
    return true
}

fun Array<*>.arrayRangeToString(offset: Int, length: Int,
        collection: Collection<*>): String {
    return buildString(2 + length * 3) {
        append("[")
        for (i in 0 until length) {
            if (i > 0) append(", ")
            // Identity check stops a collection containing itself from recursing while printing.
            if (this@arrayRangeToString[offset + i] === collection) {
                append("(this Collection)")
            } else {
                append(this@arrayRangeToString[offset + i])
            }
        }
        append("]")
    }
}

fun <T> Array<T?>.fillNulls(from: Int, to: Int) {
    for (i in from until to) {
        this[i] = null
    }
}
