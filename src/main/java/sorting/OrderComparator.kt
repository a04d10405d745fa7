/*
 * Compares any two values through their own compareTo, either in the given order or with the
 * arguments swapped.
 */
package sorting

import java.util.Comparator

// mode 0 compares in natural order, any other mode in reverse order
class OrderComparator(@JvmField val mode: Int) : Comparator<Any> {

    companion object {
        @JvmField
        val NATURAL_ORDER: OrderComparator = OrderComparator(0)

        @JvmField
        val REVERSE_ORDER: OrderComparator = OrderComparator(1)
    }

    /**
     * Returns the shared opposite instance instead of wrapping this comparator.
     */
    override fun reversed(): Comparator<Any> =
        when (mode) {
            0 -> REVERSE_ORDER
            else -> NATURAL_ORDER
        }

    /**
     * Both modes cast to Comparable, so arguments that are not comparable throw
     * ClassCastException; reverse mode swaps the operands instead of negating the result.
     */
    override fun compare(a: Any, b: Any): Int = when (mode) {
        0 -> (a as Comparable<Any>).compareTo(b)
        else -> (b as Comparable<Any>).compareTo(a)
    }
}
