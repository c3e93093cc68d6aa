/*
 * Resolves the streams for one TV episode and sends ResolveState values into a producer channel,
 * closing the channel after the last one. It first builds a TV playback identity and picks
 * candidate addons, adding anime-lookup addons when the title or the addons look like anime. It
 * then derives a cache key for the current profile and configuration. Unless forceRefresh is set,
 * it may serve a cached result from memory or disk, and stops there when that result is final or
 * complete. With stream-capable addons it runs a StreamResolveSession whose callbacks read and
 * update shared locals (liveIdentity, alternateIds); with none, it tries the cache again and
 * finally sends an empty final state.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import app.core.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import shared.AddonFilters

/**
 * Every path ends with close(), so collectors see the flow finish. The results of trySend are not
 * checked.
 */
private suspend fun ProducerScope<ResolveState>.episodeStreams(
    identity: PlaybackMediaIdentity?,
    airDate: String?,
    tmdbId: Int?,
    imdbId: String,
    tvdbId: Int?,
    title: String,
    season: Int,
    episode: Int,
    repository: StreamRepository,
    genreIds: List<Int>,
    originalLanguage: String?,
    forceRefresh: Boolean,
    lateLane: StateFlow<SeedCacheEntry?>,
    closeToNewcomers: (Boolean) -> Unit,
) {
    // An identity whose media type is not TV is discarded and rebuilt from the arguments rather
    // than merged.
    var resolvedIdentity = identity?.takeIf { it.mediaType == MediaType.TV }
    if (resolvedIdentity == null) {
        // The year is the first four characters of airDate parsed as an integer, so "2021-03-05"
        // gives 2021, while a blank or malformed date gives null.
        resolvedIdentity = PlaybackMediaIdentity(
            mediaType = MediaType.TV,
            tmdbId = tmdbId,
            imdbId = imdbId,
            tvdbId = tvdbId,
            localizedTitle = title,
            year = airDate?.take(4)?.toIntOrNull(),
            seasonNumber = season,
            episodeNumber = episode,
        )
    } else {
        // The merge keeps the identity's own ids, title and year and fills only null or blank ones
        // from the arguments. Season and episode are always overwritten, so an identity holding
        // tmdbId 42 keeps 42 whatever tmdbId is passed.
        resolvedIdentity = resolvedIdentity.copy(
            tmdbId = resolvedIdentity.tmdbId ?: tmdbId,
            imdbId = resolvedIdentity.imdbId?.takeIf { it.isNotBlank() } ?: imdbId,
            tvdbId = resolvedIdentity.tvdbId ?: tvdbId,
            localizedTitle = resolvedIdentity.localizedTitle?.takeIf { it.isNotBlank() } ?: title,
            year = resolvedIdentity.year ?: airDate?.take(4)?.toIntOrNull(),
            seasonNumber = season,
            episodeNumber = episode,
        )
    }
    // This may later be replaced by an identity reconciled against a cached snapshot, and that
    // identity then seeds the live session.
    var sessionIdentity: PlaybackMediaIdentity = resolvedIdentity
    repository.ensureReady()
    // The same generation value is passed to every cache lookup, usability check and persist in
    // this call.
    val generation = repository.cacheGeneration.get()
    val addons = repository.loadAddons()
    val addonHash = AddonConfigHasher.hash(addons)
    val animeTitle = repository.animeClassifier.isAnime(tmdbId, originalLanguage, genreIds)
    val seriesAddons = repository.addonsFor("series", imdbId, addons)
    // Anime titles are also looked up by kitsu and tmdb ids.
    val candidateAddons = if (
        animeTitle ||
        StreamRepository.looksLikeAnime(originalLanguage, addons.any { repository.isAnimeAddon(it) }, genreIds)
    ) {
        // The list always holds imdbId and the literal "kitsu:", plus "tmdb:<id>" when tmdbId is
        // present, for example "tmdb:1399".
        val animeIds = buildList {
            add(imdbId)
            add("kitsu:")
            if (tmdbId != null) {
                add("tmdb:$tmdbId")
            }
        }
        // distinctBy keeps the first addon for each id, and series addons are listed first.
        val animeAddons = animeIds.flatMap { repository.addonsFor("anime", it, addons) }
        (seriesAddons + animeAddons).distinctBy { it.id }
    } else {
        seriesAddons
    }
    // Here the addon check runs over candidateAddons rather than all loaded addons. The flag is
    // passed on to request-id building and stream fetching.
    val isAnime = animeTitle ||
        StreamRepository.looksLikeAnime(originalLanguage, candidateAddons.any { repository.isAnimeAddon(it) }, genreIds)
    val profileId = repository.profileStore.currentProfileId()
    // Changing the profile, addon configuration hash, preference signature, imdbId, season or
    // episode gives a different cache entry.
    val cacheKey = repository.episodeCacheKey(
        profileId,
        addonHash,
        repository.preferenceSignature(),
        imdbId,
        season,
        episode,
    )

    var primary: CachedStreamResult? = null
    if (!forceRefresh) {
        var fallback: CachedStreamResult? = null
        val cached = repository.streamCache().lookup(generation, cacheKey)
        if (cached != null) {
            val reconciled = IdentityReconciler.reconcile(sessionIdentity, cached.snapshot.identity)
            // A snapshot whose identity cannot be reconciled with the session is treated as a miss
            // whatever its classification.
            val verdict = if (reconciled == null) CacheVerdict.MISS else repository.streamCache().classify(cached)
            when (verdict) {
                // A final entry is served as-is and the function returns without contacting any
                // addon.
                CacheVerdict.FINAL -> if (reconciled != null) {
                    repository.markServed(cached)
                    val state = repository.finalCachedState(
                        cached,
                        repository.prepareStreams(cached.snapshot.streams, reconciled),
                        reconciled.toEpisodeIdentity(),
                    )
                    trySend(state)
                    close()
                    return
                }
                // The entry becomes the primary seed, and the session later skips addons the seed
                // already completed.
                CacheVerdict.PRIMARY_THEN_COMPLETE -> if (reconciled != null) {
                    primary = cached
                    sessionIdentity = reconciled
                }
                // On a miss, an unexpired entry with a reconciled identity is kept as a stale
                // fallback to show while fetching.
                CacheVerdict.MISS -> fallback = if (reconciled == null || cached.isExpired) null else cached
            }
        }
        // Where the early result came from: in memory or persisted.
        var source = "memoria"
        // Disk is read only when memory gave neither a primary nor a fallback. The loaded entry is
        // narrowed to the candidate addons before use.
        if (primary == null && fallback == null) {
            val maxAgeMs = repository.persistedMaxAgeMs()
            val persisted = withContext(Dispatchers.IO) {
                repository.loadPersisted(generation, cacheKey, profileId, addonHash, maxAgeMs)
            }
            fallback = persisted?.let { restrictToAddons(it, candidateAddons) }
            if (fallback != null) {
                source = "disco"
            }
        }
        val stale = fallback
        // The stale entry is re-reconciled and checked for usability; if either fails, it is
        // dropped and nothing is sent yet.
        if (stale != null && primary == null) {
            val reconciled = IdentityReconciler.reconcile(sessionIdentity, stale.snapshot.identity)
            if (reconciled == null) {
                fallback = null
            } else if (!repository.isCacheUsable(cacheKey, stale, generation)) {
                fallback = null
            } else {
                sessionIdentity = reconciled
                val streams = repository.prepareStreams(stale.snapshot.streams, sessionIdentity)
                val episodeIdentity = sessionIdentity.toEpisodeIdentity()
                val fresh = repository.streamCache().isFresh(stale, 0L)
                repository.markServed(stale)
                val state = cachedState(stale, streams, fresh, episodeIdentity)
                trySend(state)
                // A complete stale result ends the call. Otherwise resolution continues live,
                // starting from the reconciled identity.
                if (state.isComplete) {
                    close()
                    return
                }
            }
        }
    }

    // Addons are sorted with compareAddons and then filtered to those able to return streams.
    val streamAddons = AddonFilters.streamCapable(
        candidateAddons.sortedWith { left, right -> repository.compareAddons(left, right) }
    )
    if (streamAddons.isNotEmpty()) {
        var liveIdentity = sessionIdentity
        var alternateIds: List<String>? = null
        val primarySeed = primary
        // With a primary seed, only addons it has not completed stay pending, while totalAddons
        // still counts all stream addons. For example, 5 addons with 3 cached leave 2 pending out
        // of 5.
        val pending = if (primarySeed != null) {
            pendingAddons(primarySeed, streamAddons, repository::isCacheableAddon)
        } else {
            streamAddons
        }
        if (primarySeed != null) {
            repository.markServed(primarySeed)
        }
        repository.recordResolveAttempt()
        val totalAddons = streamAddons.size
        val seed = primarySeed?.let {
            PrimarySeed(
                repository.prepareStreams(it.snapshot.streams, liveIdentity),
                it.completedAddonIds,
                it.savedAtMs,
            )
        }
        // The lambdas capture liveIdentity and alternateIds as shared mutable locals. Ids written
        // by resolveIds and identity updates from refreshIdentity are seen by later requestIdsFor
        // and fetchStreams calls.
        val session = StreamResolveSession(
            kind = "episode",
            addons = candidateAddons,
            pendingAddons = pending,
            totalAddonCount = totalAddons,
            seed = seed,
            currentIdentity = { liveIdentity },
            clock = { System.currentTimeMillis() },
            resolveIds = {
                alternateIds = repository.resolveEpisodeIds(
                    imdbId, season, episode, tmdbId, tvdbId, genreIds,
                    originalLanguage, title, airDate, liveIdentity, lateLane,
                )
            },
            requestIdsFor = { addon ->
                repository.requestIdsFor(
                    addon, imdbId, season, episode, tmdbId, tvdbId, genreIds,
                    originalLanguage, title, airDate, liveIdentity, alternateIds, isAnime,
                )
            },
            refreshIdentity = { liveIdentity = repository.enrichIdentity(liveIdentity) },
            readCache = { repository.streamCache().lookup(generation, cacheKey) },
            writeCache = { state -> repository.persistResult(profileId, cacheKey, addonHash, generation, state) },
            emit = { state -> trySend(state) },
            loadMetadata = { repository.lookupEpisodeMetadata(tmdbId, imdbId, title, airDate) },
            matchesEpisode = { stream -> repository.matchesEpisode(stream, season, episode) },
            rankStream = repository::rankStream,
            describeRequest = { describeEpisodeRequest(streamAddons, season, episode) },
            streamKey = repository::streamKey,
            fetchStreams = { addon ->
                repository.fetchEpisodeStreams(
                    addon, liveIdentity, isAnime, tmdbId, tvdbId, title,
                    imdbId, season, episode, alternateIds,
                )
            },
            isPrimaryUsable = {
                primarySeed != null && repository.isCacheUsable(cacheKey, primarySeed, generation)
            },
            lateSeed = { lateLane.value },
            awaitLateSeed = { lateLane.first { it != null } },
            closeToNewcomers = closeToNewcomers,
            onFinished = repository::onResolveFinished,
        )
        // coroutineScope suspends until every child the session launches has finished, so close()
        // runs only after all its emissions.
        coroutineScope { session.run(this) }
        close()
        return
    }

    // This path is reached only when no candidate addon can serve streams.
    repository.recordResolveAttempt()
    AppLogger.log(
        "Sources",
        "episode_no_stream_addons season_set=${season > 0} episode_set=${episode > 0}",
        "warning",
    )
    if (!forceRefresh) {
        // Unlike the first lookup, this one ignores the cache verdict and expiry. Any reconciled
        // memory entry is sent as final with counts 1 of 1.
        val cached = repository.streamCache().lookup(generation, cacheKey)
        if (cached != null) {
            val reconciled = IdentityReconciler.reconcile(sessionIdentity, cached.snapshot.identity)
            if (reconciled != null) {
                val state = ResolveState(
                    repository.prepareStreams(cached.snapshot.streams, reconciled),
                    cached.snapshot.providerResults,
                    1,
                    1,
                    true,
                    reconciled.toEpisodeIdentity(),
                )
                trySend(state)
                close()
                return
            }
        }
        // The disk entry must both reconcile and pass isCacheUsable before it is served as final.
        val persisted = withContext(Dispatchers.IO) {
            repository.loadPersisted(generation, cacheKey, profileId, addonHash, 0L)
        }
        if (persisted != null) {
            val reconciled = IdentityReconciler.reconcile(sessionIdentity, persisted.snapshot.identity)
            if (reconciled != null && repository.isCacheUsable(cacheKey, persisted, generation)) {
                val state = ResolveState(
                    repository.prepareStreams(persisted.snapshot.streams, reconciled),
                    persisted.snapshot.providerResults,
                    1,
                    1,
                    true,
                    reconciled.toEpisodeIdentity(),
                )
                trySend(state)
                close()
                return
            }
        }
    }
    // This runs when forceRefresh is set or no cache matched, sending an empty final state with
    // zero counts so the collector still gets a terminal result.
    trySend(
        ResolveState(
            emptyList(),
            completedCount = 0,
            totalCount = 0,
            isFinal = true,
            episodeIdentity = sessionIdentity.toEpisodeIdentity(),
        )
    )
    close()
}
