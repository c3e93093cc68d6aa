package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

/**
 * What a stream search run publishes (StreamFetchCoroutine.emitStreamUpdates): the merged
 * [streams] so far, how many addons answered of [totalAddons], whether the run is over, each
 * source's progress, whether every addon has settled (answered or gone late) and when the
 * shown result was made.
 */
data class StreamLoadState(
    val streams: List<Stream2>,
    val loadedAddons: Int,
    val totalAddons: Int,
    val isComplete: Boolean,
    val episode: EpisodeIdentity?,
    val progress: List<SourceSearchProgress>,
    val hasSettled: Boolean,
    val updatedAt: Long,
)
