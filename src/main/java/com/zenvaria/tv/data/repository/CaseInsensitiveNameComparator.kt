/*
 * Orders (source, stream) pairs by thenBy first. Only on a tie does it compare stream names,
 * lowercased with Locale.US so the order does not depend on the device locale.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream
import java.util.Locale

class CaseInsensitiveNameComparator(private val thenBy: Comparator<Pair<AddonSource, Stream>>) :
    Comparator<Pair<AddonSource, Stream>> {
    override fun compare(lhs: Pair<AddonSource, Stream>, rhs: Pair<AddonSource, Stream>): Int {
        val previous = thenBy.compare(lhs, rhs)
        if (previous != 0) return previous
        val left = lhs.second.name.lowercase(Locale.US)
        val right = rhs.second.name.lowercase(Locale.US)
        return left.compareTo(right)
    }
}
