package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.ApiGroup

/**
 * Result of filtering groups: the kept groups plus a count of removed ones per reason.
 */
data class Split(
    /** Groups that were kept. */
    val kept: List<ApiGroup>,

    /** How many groups were removed, keyed by reason. */
    val removed: Map<RemovalReason, Int>,
) {
    /** Kept groups plus the removed ones whose reason still counts. */
    val weightedCount: Int
        get() = kept.size + removed.entries.sumOf { (reason, count) ->
            if (reason.isZeroWeight) 0 else count
        }

    /** Total groups removed for any reason. */
    val removedTotal: Int get() = removed.values.sum()

    /**
     * Reasons are ordered by enum declaration order and formatted as label=count, joined by
     * commas.
     */
    fun describeRemoved(): String {
        return removed.entries
            .sortedWith(compareBy { it.key.ordinal })
            .joinToString(",") { (reason, count) -> "${reason.label}=$count" }
    }
}
