package com.zenvaria.tv.data.model

import java.time.Instant

/**
 * One loaded IPTV channel catalog: the channels, their lookup by id, the guide details (now/next
 * and schedule) loaded for some of them, the error text of a failed load, and when the channels
 * were fetched. IptvRepository.loadChannels (repository/ChannelLoadContinuation.kt) builds it as
 * `CatalogSnapshot(channels, index, ..., error = ..., fetchedAt = ...)` or empty
 * (`CatalogSnapshot(fetchedAt = Instant.now())`, `CatalogSnapshot(error = ..., fetchedAt = ...)`);
 * the live TV ui state (app.sync.ChannelSnapshot.catalog) holds it, IptvActivePlaylistWarmResult
 * carries it, and its readers take `channels`, `channelsById()`, `channelIds()` and `details`
 * (CountryStatsContinuation, FilteredMapMergeContinuation, LiveChannelLoader, app/playback2
 * CallbackLambda: `catalog.copy(details = ...)`, `catalog.details[id]`).
 *
 * Callers disagree (decided per caller): repository/ChannelWindowLoader.kt names the same fields
 * items / itemsByKey / itemsByNormalizedKey / groups / categories / updatedAt, PlaylistSyncJob
 * passes `loadedAt`, loadChannels also passes loadProgress / channel-index / epg values of
 * repository flows that do not exist yet, and app/sync GuideSnapshotApplier reads a guide with
 * sourceInfo / loadStatus / refreshPolicy (the ui state's guide, another thing under this name).
 * Those are left out; only the fields above, whose types the callers show, are here.
 * Guess: an empty [index] falls back to a map built from [channels] (loadChannels always fills
 * it from buildIndex(channels), so both agree). Guess: every field has an empty default (the
 * callers build it with named arguments and leave the rest out); fetchedAt defaults to the epoch.
 */
data class CatalogSnapshot(
    val channels: List<Channel> = emptyList(),
    val index: Map<String, Channel> = emptyMap(),
    val details: Map<String, ChannelDetails> = emptyMap(),
    val error: String? = null,
    val fetchedAt: Instant = Instant.EPOCH,
) {
    /** The channels by id (CountryStatsContinuation trims the catalog through it). */
    fun channelsById(): Map<String, Channel> =
        index.ifEmpty { channels.associateBy { it.id } }

    /** The channel ids in catalog order. */
    fun channelIds(): List<String> = channels.map { it.id }
}
