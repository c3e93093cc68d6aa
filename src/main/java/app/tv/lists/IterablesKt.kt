/*
 * Small iterable helpers: a size with a fallback value, and joining nested iterables into one new
 * list.
 */
package app.tv.lists

public fun <T> Iterable<T>.sizeOrDefault(defaultValue: Int): Int {
    return if (this is Collection<*>) size else defaultValue
}
    
public fun <T> Iterable<Iterable<T>>.flatten(): ArrayList<T> {
    val result = ArrayList<T>()

    for (element in this) {
        CollectionHelper.addAll(result, element)
    }

    return result
}
