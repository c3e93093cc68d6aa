/*
 * Sorts a mutable list in place, by natural order or by a comparator, and leaves lists with fewer
 * than two elements untouched.
 */
package app.tv.lists

public fun <T : Comparable<T>> MutableList<T>.sortNatural(): Unit {
    if (size > 1) {
        java.util.Collections.sort(this)
    }
}

public fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>): Unit {
    if (size > 1) java.util.Collections.sort(this, comparator)
}
