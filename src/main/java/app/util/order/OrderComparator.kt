/*
 * Orders comparables by mode: mode 0, as in NATURAL_ORDER, compares a to b, and any other mode
 * compares b to a. reversed() returns the opposite shared instance.
 */
package app.util.order

class OrderComparator(
    val mode: Int,
) : Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>,
    ): Int =
        when (mode) {
            NATURAL_ORDER.mode -> a.compareTo(b)
            else -> b.compareTo(a)
        }

    override fun reversed(): Comparator<Comparable<Any>> =
        when (mode) {
            NATURAL_ORDER.mode -> REVERSED_ORDER
            else -> NATURAL_ORDER
        }

    companion object {
        @JvmField
        val NATURAL_ORDER = OrderComparator(0)

        @JvmField
        val REVERSED_ORDER = OrderComparator(1)
    }
}
