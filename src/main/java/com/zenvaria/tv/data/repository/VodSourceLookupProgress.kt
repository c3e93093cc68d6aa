/*
 * Holds a snapshot of a VOD source lookup: the sources found, provider completion counts and
 * per-source progress.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

/**
 * The defaults describe a finished lookup with no providers and no sources.
 */
data class VodSourceLookupProgress(
    val sources: List<Stream2> = emptyList(),
    val completedProviders: Int = 0,
    val totalProviders: Int = 0,
    val isFinal: Boolean = true,
    val sourceProgress: List<SourceSearchProgress> = emptyList(),
)
