/*
 * Prepares stream results from a cache. It picks the addons that still need a fetch, builds the
 * provider result shown from cached data, and derives per-addon progress when the cache has none.
 * ADDON progress entries that are neither pending nor failed, minus those the cache lists as
 * pending, mark the addons that no longer need work.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.FetchState
import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.SourceSearchProgress
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.model.SyncServerType
import app.tv.lists.CollectionHelper

    /**
     * Returns addons, not ids, that still need a fetch. An addon is skipped if its server type is
     * NUVIO_SERVER, if it has a settled ADDON progress entry not listed in pendingAddonIds, or if
     * allowNoParams accepts it. For example, a settled entry for "a" that also appears in
     * pendingAddonIds leaves addon "a" in the result.
     */
    internal fun collectUnseededAddonIds(cached: CachedStreamResult, addons: List<Addon>, allowNoParams: (Addon) -> Boolean): List<Addon> {
        val transportIds = cached.sourceProgress.asSequence()
            .filter { it.kind == ListSourceType.ADDON && !it.isPending && !it.isFailed }
            .map { it.id }
            .filterNot { cached.pendingAddonIds.contains(it) }
            .toHashSet()
        return addons.filter { it.serverType != SyncServerType.NUVIO_SERVER && !transportIds.contains(it.id) && !allowNoParams(it) }
    }

    internal const val SEED_COMPLETION_DELAY_MS = 2_000L

    internal fun buildSeedState(
        cached: CachedStreamResult,
        streams: List<Stream2>,
        complete: Boolean,
        identity: EpisodeIdentity
    ): ProviderResult {
        // The seed counts as one query over no addons, and progress is exposed only when complete,
        // so an incomplete seed shows no per-addon state; the last success time is the cache's
        // creation time.
        return ProviderResult(
            streams = streams,
            source = cached.result.source,
            addonCount = 0,
            queriedCount = 1,
            complete = complete,
            activeIdentity = identity,
            sourceProgress = if (complete) cached.sourceProgress else emptyList(),
            lastSuccessAtMs = cached.createdAtMs
        )
    }

    // Builds addon progress from the cached streams when the cache has none yet.
    internal fun seedSourceProgress(cached: CachedStreamResult, addons: List<Addon>): CachedStreamResult {
        // Returns the cache unchanged when it is already seeded, already has progress, or there
        // are no addons to describe.
        if (cached.seeded || cached.sourceProgress.isNotEmpty() || addons.isEmpty()) return cached
        val streamCounts = HashMap<String, Int>()
        // Counts every alternative stream per source id, so a row carrying two alternatives from
        // addon x adds 2 to x.
        cached.result.streams.forEach { row ->
            CollectionHelper.getAlternativeStreams(row).forEach { entry ->
                streamCounts[entry.id] = (streamCounts[entry.id] ?: 0) + 1
            }
        }
        // A repeated addon id appears once, using the first addon. For example, a count of 3 gives
        // COMPLETE with 3, and an addon with no matching streams gives EMPTY with 0.
        val progress = addons.distinctBy { it.id }.map { addon ->
            val count = streamCounts[addon.id] ?: 0
            SourceSearchProgress(
                addon.id,
                addon.name,
                ListSourceType.ADDON,
                if (count > 0) FetchState.COMPLETE else FetchState.EMPTY,
                count
            )
        }
        // Only sourceProgress is replaced in the returned copy.
        return cached.copy(sourceProgress = progress)
    }
