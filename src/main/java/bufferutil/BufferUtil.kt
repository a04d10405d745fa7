package bufferutil

import u6.k
import u6.v_2
import u6.z_2

private val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes from `segmentPos` in `segment` onwards, continuing into the following
 * segments, equal `bytes[1..bytesLimit)`.
 */
internal fun rangeEquals(
    segment: z_2,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.c
    var data = segment.a

    var i = 1
    while (i < bytesLimit) {
        // When this segment is used up, matching continues in the next one. The range must not run
        // past the last segment, or f is null.
        if (segmentPos == segmentLimit) {
            segment = segment.f!!
            data = segment.a
            segmentPos = segment.b
            segmentLimit = segment.c
        }

        if (data[segmentPos] != bytes[i]) {
            return false
        }
        segmentPos++
        i++
    }

    return true
}

/** Reads the line that ends at index `newline` and consumes its '\n' or "\r\n" terminator. */
internal fun k.readUtf8Line(newline: Long): String =
    when {
        // A '\r' just before the '\n' is dropped as well, so both "ab\n" and "ab\r\n" yield "ab".
        // newline > 0 keeps the index at 0 or above.
        newline > 0 && e(newline - 1) == '\r'.code.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = u(newline - 1, Charsets.UTF_8)
            skip(2)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = u(newline, Charsets.UTF_8)
            skip(1)
            result
        }
    }

/**
 * Returns the index of the option in `options` that matches the bytes at the start of this buffer,
 * or else the index of the longest option that is a prefix of them, or -1 if there is none. Returns
 * -2 instead if selectTruncated is true and the buffer ends before a match is decided. Consumes no
 * bytes.
 */
internal fun k.select(
    options: v_2,
    selectTruncated: Boolean,
): Int {
    // An empty buffer gives a result without scanning.
    val head = m ?: return if (selectTruncated) -2 else -1

    var s: z_2? = head
    var data = head.a
    var pos = head.b
    var limit = head.c

    val trie = options.n
    var triePos = 0

    var prefixIndex = -1

    // A node is a count and then a prefix index, which is -1 when no option ends at that node. A
    // negative count is a literal run of that many bytes. Otherwise it is a branch of that many
    // bytes followed by as many next steps. A next step >= 0 is the result, and a negative one is
    // the negated trie position to continue from.
    scan@ while (true) {
        val trieChar = trie[triePos++]

        val possiblePrefixIndex = trie[triePos++]
        if (possiblePrefixIndex != -1) {
            prefixIndex = possiblePrefixIndex
        }

        // No more bytes left to match.
        if (s == null) break@scan
        if (trieChar < 0) {
            // The trie node is a multi-byte string.
            val stringByteCount = -trieChar
            val trieLimit = triePos + stringByteCount
            while (true) {
                // Masked so bytes compare as 0..255, as the trie stores them.
                val u = data[pos++].toInt() and 0xff
                if (u != trie[triePos++]) {
                    return prefixIndex // Fail 'cause scanned byte doesn't match.
                }
                val scanComplete = triePos == trieLimit
                if (pos == limit) {
                    // Advance to the next segment.
                    s = s!!.f!!
                    pos = s.b
                    limit = s.c
                    data = s.a
                    // The segments form a ring, so coming back to head means the buffer has ended.
                    if (s === head) {
                        // The buffer ended in the middle of the string.
                        if (!scanComplete) break@scan
                        s = null
                    }
                }
                if (scanComplete) {
                    val nextStep = trie[triePos]
                    if (nextStep >= 0) return nextStep
                    triePos = -nextStep
                    continue@scan
                }
            }
        } else {
            // The trie node is a branch.
            var startPos = pos++
            val b = data[startPos].toInt() and 0xff

            var tp = triePos
            val tl = triePos + trieChar
            while (true) {
                if (tp == tl) return prefixIndex // Fail 'cause the byte isn't in the trie.
                if (b == trie[tp]) {
                    val nextStep = trie[tp + trieChar]
                    if (pos == limit) {
                        // Advance to the next segment.
                        s = s!!.f!!
                        pos = s.b
                        limit = s.c
                        data = s.a
                        if (s === head) {
                            s = null // No more segments.
                        }
                    }
                    if (nextStep >= 0) return nextStep
                    triePos = -nextStep
                    continue@scan
                }
                tp++
            }
        }
    }

    // The buffer ran out before the trie reached a result.
    if (selectTruncated) return -2
    return prefixIndex
}
