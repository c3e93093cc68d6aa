/*
 * Streams movie results into a producer channel: it tries the in-memory result cache, then
 * persisted results, then a fetch plan run over the eligible addons. Ranking uses a movie identity
 * merged from the caller's identity and the plain arguments. The cache generation, addon hash and
 * profile id are read once at the start, and every cache read and store uses them. The lateLane
 * state flow is shared with the fetch plan: the plan sets it and waits on it. Each path sends at
 * least one update and then closes the channel.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import telemetry.Breadcrumbs

/**
 * Movie stream loader with identity-first cache.
 *
 * Serves cached results when possible, otherwise runs the addon fetch plan, and closes the channel when done.
 */
internal suspend fun ProducerScope<StreamUpdate>.movieStreamFlow(
    identity: PlaybackMediaIdentity?,
    imdbId: String,
    title: String,
    year: Int?,
    repository: StreamRepository,
    forceRefresh: Boolean,
    lateLane: MutableStateFlow<Boolean>,
    closeToNewcomers: Function1<Any?, Any?>
) {
    // A supplied identity is used only when it is a MOVIE, with gaps filled from the arguments.
    // For example, an identity with a blank imdbId and a null year, plus a year argument of 1999,
    // keeps its own title but takes imdbId from the argument and 1999 as the year. A missing or
    // non-movie identity is rebuilt from the arguments alone.
    val lookupIdentity = identity
        ?.takeIf { it.mediaType == MediaType.MOVIE }
        ?.let {
            it.copy(
                imdbId = it.imdbId?.takeIf { value -> value.isNotBlank() } ?: imdbId,
                title = it.title.ifBlank { title },
                year = it.year ?: year
            )
        }
        ?: PlaybackMediaIdentity(
            mediaType = MediaType.MOVIE,
            imdbId = imdbId,
            title = title,
            year = year
        )
    // Addons are loaded before the generation and addon list are read, so both reflect the loaded
    // state.
    repository.ensureAddonsLoaded()
    val generation = repository.cacheGeneration.get()
    val addons = repository.loadInstalledAddons()
    // The addon hash becomes part of the cache key and the persisted lookup, so results are keyed
    // to this addon set.
    val addonHash = AddonConfigHasher.hashAddons(addons)
    // The eligible addons drive two things: they restrict a disk result, and they form the fetch
    // plan's addon list.
    val eligibleAddons = repository.selectAddons("movie", imdbId, addons)
    val profileKey = repository.profileManager.activeProfileId()
    val cacheKey = repository.buildCacheKey(profileKey, addonHash, "movie", imdbId, null, null)
    var finalCachedResults: CachedStreamResult? = null

    // With forceRefresh, both cache tiers are skipped and finalCachedResults stays null, so the
    // fetch below runs without a seed.
    if (!forceRefresh) {
        var primaryCachedResults: CachedStreamResult? = null
        // Cache tier that served the primary result.
        var primarySource = "memoria"
        val cached = repository.resultCache.get(generation, cacheKey)
        if (cached != null) {
            // A FINAL entry is sent and the flow ends. A PRIMARY_THEN_COMPLETE entry is not sent
            // here but becomes the seed for the fetch. A MISS entry can still be shown first
            // unless it recorded errors.
            when (repository.resultCache.statusOf(cached)) {
                ResultStatus.FINAL -> {
                    repository.markServed(cached)
                    val ranked = repository.toStreamUpdate(
                        cached,
                        repository.rankStreams(cached.payload.streams, lookupIdentity),
                        null
                    )
                    trySend(ranked)
                    close()
                    return
                }
                ResultStatus.PRIMARY_THEN_COMPLETE -> {
                    finalCachedResults = cached
                }
                ResultStatus.MISS -> {
                    primaryCachedResults = cached.takeUnless { it.hasErrors }
                }
            }
        }

        // Disk is consulted only when memory gave neither a seed nor a usable primary result.
        if (finalCachedResults == null && primaryCachedResults == null) {
            val diskWaitMs = repository.diskWaitMs
            // The disk read runs on the IO dispatcher with the repository's wait time.
            val persisted = withContext(Dispatchers.IO) {
                repository.loadPersistedResult(generation, cacheKey, profileKey, addonHash, diskWaitMs)
            }
            // A persisted result is trimmed to the currently eligible addons before it can be
            // shown.
            primaryCachedResults = persisted?.let { restrictToAddons(it, eligibleAddons) }
            if (primaryCachedResults != null) {
                primarySource = "disco"
            }
        }

        val primary = primaryCachedResults
        if (primary != null && finalCachedResults == null) {
            // If isUsable rejects the primary result, it is dropped without being sent, and the
            // full fetch runs.
            if (!repository.isUsable(cacheKey, primary, generation)) {
                primaryCachedResults = null
            } else {
                val rankedStreams = repository.rankStreams(primary.payload.streams, lookupIdentity)
                // The staleness flag is passed to seedUpdate along with the ranked streams.
                val stale = repository.resultCache.isStale(primary, 0L)
                repository.markServed(primary)
                val ranked = seedUpdate(primary, rankedStreams, stale, null)
                trySend(ranked)
                // A complete primary update ends the flow. Otherwise the channel stays open and
                // the fetch below runs with no seed snapshot, because only finalCachedResults
                // seeds it.
                if (ranked.isComplete) {
                    close()
                    return
                }
            }
        }
    }

    // Addons are sorted by compareAddons. This same list is later handed to the plan through the
    // orderedAddons lambda.
    val orderedAddons = ArrayList(eligibleAddons.sortedWith { first, second -> repository.compareAddons(first, second) })
    if (orderedAddons.isNotEmpty()) {
        val seed = finalCachedResults
        // With a seed, orderAfterSeed reorders the addons using addonKey. Without one, the
        // compareAddons order is used as-is.
        val fetchOrder = if (seed != null) {
            orderAfterSeed(seed, orderedAddons) { addon -> repository.addonKey(addon) }
        } else {
            orderedAddons
        }
        if (seed != null) {
            repository.markServed(seed)
        }
        // Addon progress is cleared before the plan starts, so the started, finished and failed
        // callbacks track only this run.
        repository.clearAddonProgress()
        val lookup = MovieLookup(imdbId, title, year, lookupIdentity, lookupIdentity.tmdbId)
        val addonCount = orderedAddons.size
        // The snapshot carries the ranked seed streams and the seed's completed and failed addon
        // ids to the plan.
        val seedSnapshot = if (seed != null) {
            SeedSnapshot(
                repository.rankStreams(seed.payload.streams, lookupIdentity),
                seed.completedAddonIds,
                seed.failedAddonIds
            )
        } else {
            null
        }
        // The plan receives repository operations as callbacks. These cover fetching each addon,
        // filtering and enriching streams, storing primary, final and merged results under this
        // key and generation, and sending updates through trySend. The lateLane callbacks set the
        // flow, and first { it } suspends until it becomes true.
        val plan = StreamFetchPlan(
            "movie",
            eligibleAddons,
            fetchOrder,
            addonCount,
            seedSnapshot,
            ::addonIdOf,
            ::addonNameOf,
            { addon -> repository.fetchMovieStreams(addon, imdbId, title, year, lookupIdentity, lateLane) },
            { streams -> repository.filterStreams(streams, lookup) },
            { streams -> repository.enrichStreams(streams, lookupIdentity) },
            { result -> repository.storePrimaryResult(cacheKey, result, generation) },
            { result -> repository.storeFinalResult(profileKey, cacheKey, addonHash, generation, result) },
            { update -> trySend(update) },
            { repository.resolveImdbId(imdbId, title, year) },
            { addon -> repository.isAddonReachable(addon) },
            { addon -> repository.onAddonStarted(addon) },
            { orderedAddons },
            { addon -> repository.onAddonFinished(addon) },
            null,
            { result -> repository.storeMergedResult(seed, cacheKey, generation, result) },
            { open -> lateLane.value = open },
            { lateLane.first { it } },
            closeToNewcomers,
            { addon -> repository.onAddonFailed(addon) }
        )
        // coroutineScope waits for every coroutine the plan launches in it, so close runs only
        // after the plan finishes.
        coroutineScope { plan.execute(this) }
        close()
        return
    }

    // With no eligible addons, the flow records a warning breadcrumb and falls back to cached
    // data.
    repository.clearAddonProgress()
    Breadcrumbs.record("Sources", "movie_no_stream_addons", "warning")
    if (!forceRefresh) {
        // Here a memory entry is sent as complete, counted as 1 of 1, whatever its status and
        // without an isUsable check.
        val cached = repository.resultCache.get(generation, cacheKey)
        if (cached != null) {
            trySend(
                StreamUpdate(
                    repository.rankStreams(cached.payload.streams, lookupIdentity),
                    cached.payload.sources,
                    1,
                    1,
                    true
                )
            )
            close()
            return
        }
        // The second disk read uses a zero wait and is not restricted to addons, but it must pass
        // isUsable.
        val persisted = withContext(Dispatchers.IO) {
            repository.loadPersistedResult(generation, cacheKey, profileKey, addonHash, 0L)
        }
        if (persisted != null && repository.isUsable(cacheKey, persisted, generation)) {
            trySend(
                StreamUpdate(
                    repository.rankStreams(persisted.payload.streams, lookupIdentity),
                    persisted.payload.sources,
                    1,
                    1,
                    true
                )
            )
            close()
            return
        }
    }
    // When nothing is found, an empty complete update still marks the end for collectors.
    trySend(StreamUpdate(emptyList(), emptyList(), 0, 0, true))
    close()
}
