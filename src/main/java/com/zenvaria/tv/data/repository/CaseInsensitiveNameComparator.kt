package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import java.util.Locale

/**
 * Compares stream names case-insensitively, but only when thenBy ranks the pair equal.
 */
class CaseInsensitiveNameComparator(private val thenBy: Comparator<Pair<AddonSource, Stream2>>) :
    Comparator<Pair<AddonSource, Stream2>> {
    override fun compare(lhs: Pair<AddonSource, Stream2>, rhs: Pair<AddonSource, Stream2>): Int {
        val previous = thenBy.compare(lhs, rhs)
        if (previous != 0) return previous
        val left = lhs.second.name.lowercase(Locale.US)
        val right = rhs.second.name.lowercase(Locale.US)
        return left.compareTo(right)
    }
}
