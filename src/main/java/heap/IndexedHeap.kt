/*
 * Keeps N_2 nodes in an array-backed binary min-heap ordered by their comparison operators, with
 * the smallest node at slot 0. Each node stores its current slot in n, so remove finds it without
 * a search, and swap updates n on both nodes whenever it moves them. The node count lives in a
 * volatile field changed through an AtomicIntegerFieldUpdater. The array starts with 4 slots and
 * doubles when full.
 */
package heap

import i6.N_2
import i6.O_2
import java.util.Arrays
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class IndexedHeap {
    @Volatile
    private var _size: Int = 0

    @JvmField
    var items: Array<N_2?>? = null

    companion object {
        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<IndexedHeap> = AtomicIntegerFieldUpdater.newUpdater(
            IndexedHeap::class.java,
            "_size"
        )
    }

    fun add(
        item: N_2
    ) {
        // Requires this heap to be an O_2, or the cast throws.
        item.d(this as O_2)
        var backed = items
        if (backed == null) {
            backed = arrayOfNulls(
                4
            )
            items = backed
        } else if (sizeUpdater[this] >= backed.size) {
            backed = Arrays.copyOf(
                backed,
                sizeUpdater[this] * 2
            )
            items = backed
        }

        val currentSize = sizeUpdater.getAndIncrement(this)
        backed[currentSize] = item

        item.n = currentSize
        siftUp(
            currentSize
        )
    }

    @Synchronized
    fun peek(): N_2? {
        val backed =
            items
        // Slot 0 holds the minimum. An empty heap returns null, either because no array exists yet
        // or because removeAt cleared the slot.
        return backed?.get(
            0
        )
    }

    @Synchronized
    fun remove(
        item: N_2
    ) {
        // A node whose a() returns null is skipped and the heap is left unchanged.
        if (item.a() == null) return

        removeAt(
            item.n
        )
    }

    // Moves the last node into the freed slot, restores the heap order and detaches the removed node
    fun removeAt(
        index: Int
    ): N_2 {
        val backed = items!!

        var idx = index
        // Decrementing first makes the count equal the index of the last node, which then fills
        // the freed slot. For example, removing slot 1 from 5 nodes drops the count to 4 and swaps
        // slots 1 and 4.
        sizeUpdater.decrementAndGet(this)
        var siftedDown = false
        if (idx < sizeUpdater[this]) {
            swap(
                idx,
                sizeUpdater[this]
            )

            // The parent of slot i is (i - 1) / 2. The moved node goes up if it is smaller than
            // its parent and down otherwise.
            val targetIdx = (idx - 1) / 2
            if (idx > 0) {
                val n = backed[idx]
                val par = backed[targetIdx]
                if (n!! < par!!) {
                    swap(
                        idx,
                        targetIdx
                    )
                    siftUp(
                        targetIdx
                    )

                    siftedDown = true
                }
            }

            if (!siftedDown) {
                while (true) {
                    // The children of slot i sit at 2i + 1 and 2i + 2. The smaller child is
                    // chosen, and the loop stops once the node is no larger than it.
                    val target = 2 * idx
                    var child = target + 1
                    if (child >= sizeUpdater[this]) break
                    if (child + 1 < sizeUpdater[this]) {
                        val left = backed[child]
                        val right = backed[child + 1]
                        if (right!! < left!!) {
                            child++
                        }
                    }

                    val n = backed[idx]
                    val child0 = backed[child]
                    if (n!! <= child0!!) break
                    swap(
                        idx,
                        child
                    )

                    idx = child
                }
            }
        }

        // After any swaps, the removed node sits in the old last slot, which is cleared and the
        // node detached with n set to -1.
        val top = backed[sizeUpdater[this]]!!
        top.d(null)
        top.n = -1
        backed[sizeUpdater[this]] = null
        return top
    }

    fun siftUp(
        index: Int
    ) {
        var idx = index
        while (idx > 0) {
            val backed = items!!
            val targetIdx = (idx - 1) / 2
            val par = backed[targetIdx]
            val n = backed[idx]

            // Stops when the parent is no larger, so equal nodes are never swapped.
            if (par!! <= n!!) break
            swap(
                idx,
                targetIdx
            )

            idx = targetIdx
        }
    }

    fun swap(
        a: Int,
        b: Int
    ) {
        val backed = items!!
        val n1 = backed[b]!!
        val n2 = backed[a]!!
        backed[a] = n1
        backed[b] = n2

        n1.n = a
        n2.n = b
    }
}
