package bufferutil

import u6.B_2

private val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Accepts both cases, e.g. 'b' and 'B' both give 11. Any other character throws.
 */
internal fun hexDigitToInt(c: Char): Int =
    when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }

/**
 * Returns the index of the segment that holds the byte at `byteOffset`, found by a binary search
 * of the directory.
 */
internal fun B_2.segmentIndexFor(byteOffset: Int): Int {
    // Entries of r are treated as running end offsets. With ends [3, 7], offset 2 matches 3 and
    // gives 0, and offset 3 gives insertion point 1.
    val target = byteOffset + 1
    var low = 0
    var high = q.size - 1
    var found = -1
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = r[mid]
        if (midValue < target) {
            low = mid + 1
        } else if (midValue > target) {
            high = mid - 1
        } else {
            found = mid
            break
        }
    }
    if (found < 0) {
        found = -low - 1
    }
    return found.let {
        if (it >= 0) {
            it
        } else {
            // Convert a negative search result to its insertion point.
            -it - 1
        }
    }
}
