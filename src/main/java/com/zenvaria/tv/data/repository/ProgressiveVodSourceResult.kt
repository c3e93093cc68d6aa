package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

/**
 * One snapshot of a source search: completedProviders out of totalProviders.
 */
data class ProgressiveVodSourceResult(
    val sources: List<Stream2>,
    val completedProviders: Int,
    val totalProviders: Int,
    val isFinal: Boolean,
    val sourceProgress: List<SourceSearchProgress>
) {
    /**
     * Whether the search is over (app/playback2 UrgentVodProgressPredicate publishes it at once): the
     * final snapshot, as the player's inventory counts only [isFinal] as complete (StreamInventoryHandler).
     */
    val isComplete: Boolean get() = isFinal
}
