package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2

/**
 * One emission of StreamRepository's source flow: the streams found so far and how far the addon
 * queries got. Decided from its one construction (SeedCacheKt.buildSeedState, in this package,
 * beside the repository that emits it) and FilterNonMagnetLinksLambda's getStreams(); the view
 * model readers (app/playback2, app/details) each read other names (providerStatus/isFinal/
 * inventory, config/sources/totalAddons, items()/ttl() ...) and are not followed.
 *
 * Guess: the type of [source] is shown nowhere (SeedCacheKt copies it from the cached result);
 * it is taken as the source label string, as Stream2.source is.
 */
data class ProviderResult(
    val streams: List<Stream2>,
    val source: String,
    val addonCount: Int,
    val queriedCount: Int,
    val complete: Boolean,
    val activeIdentity: EpisodeIdentity?,
    val sourceProgress: List<SourceSearchProgress>,
    val lastSuccessAtMs: Long,
)
