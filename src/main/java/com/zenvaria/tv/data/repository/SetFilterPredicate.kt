package com.zenvaria.tv.data.repository

import app.livetv.EnrichedChannel

/**
 * Set-membership predicate: mode 0 accepts map entries whose key is not in
 * [keys]; any other mode accepts enriched channels whose id is in [keys].
 */
internal class SetFilterPredicate(
    private val keys: LinkedHashSet<Any?>,
    private val mode: Int,
) : (Any?) -> Boolean {
    override operator fun invoke(p1: Any?): Boolean =
        when (mode) {
            0 -> {
                // The argument must match the mode. A wrong type throws ClassCastException.
                val entry = p1 as Map.Entry<*, *>
                entry.key !in keys
            }

            else -> {
                val enriched = p1 as EnrichedChannel
                // Membership is tested on display.tmdb, and a null value matches only if keys
                // holds null.
                enriched.display.tmdb in keys
            }
        }
}
