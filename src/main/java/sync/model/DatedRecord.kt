/*
 * Abstract record ordered by its timestamp; compareTo throws when the receiver's timestamp is
 * still null.
 */
package sync.model

import java.util.Date

abstract class DatedRecord : Comparable<DatedRecord> {
    var timestamp: Date? = null
    var sequence = 0

    final override fun compareTo(other: DatedRecord): Int {
        return timestamp!!.compareTo(other.timestamp)
    }

    abstract fun sortKey(): Int
}
