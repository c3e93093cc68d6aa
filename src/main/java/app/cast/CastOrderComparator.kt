/*
 * Orders cast targets or channels by a rank map, and any item missing from the map goes last
 * through Int.MAX_VALUE.
 */
package app.cast

import com.zenvaria.tv.data.model.Channel

class CastOrderComparator(
    private val kind: Int,
    private val order: Map<String, Int>,
) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int =
        when (kind) {
            // Targets are looked up by lowercased name, so only lowercase keys in the map can
            // match.
            0 -> compareValues(
                order[(a as CastTarget).name.lowercase()] ?: Int.MAX_VALUE,
                order[(b as CastTarget).name.lowercase()] ?: Int.MAX_VALUE,
            )
            // Every kind other than 0 ranks channels by id.
            1 -> compareValues(
                order[(a as Channel).id] ?: Int.MAX_VALUE,
                order[(b as Channel).id] ?: Int.MAX_VALUE,
            )
            else -> compareValues(
                order[(a as Channel).id] ?: Int.MAX_VALUE,
                order[(b as Channel).id] ?: Int.MAX_VALUE,
            )
        }
}
