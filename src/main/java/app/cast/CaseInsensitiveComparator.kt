/*
 * Orders either map entries by string key or devices by display name, lowercasing both with the
 * root locale so case never affects order; kind 0 picks entries, any other value picks devices.
 */
package app.cast

import java.util.Locale

class CaseInsensitiveComparator(val kind: Int) : Comparator<Any> {

    override fun compare(first: Any, second: Any): Int = when (kind) {
        // Map entries, ordered by key
        0 -> compareValues(
            ((first as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT),
            ((second as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT),
        )
        // Devices, ordered by display name
        else -> compareValues(
            (first as DlnaDevice).displayName.lowercase(Locale.ROOT),
            (second as DlnaDevice).displayName.lowercase(Locale.ROOT),
        )
    }
}
