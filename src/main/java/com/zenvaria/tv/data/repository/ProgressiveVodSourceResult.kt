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
)
