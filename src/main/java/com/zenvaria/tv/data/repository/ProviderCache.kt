/*
 * Resolves a requested TV episode, given as season and episode plus TMDB id, IMDb id or title
 * aliases, to provider stream entries ranked best first. resolveEpisodes first tries series
 * already bound to the identity's lookup keys. It then falls back to the provider catalog:
 * matchCandidates picks series, loadSeriesInfo loads their episode lists, and mapEpisodes maps the
 * requested numbers onto each listing, using TMDB season sizes where seasons are split
 * differently. The winner is stored as a resolved entry, and the series that answered are stored
 * as bindings. Caches live in memory, in SharedPreferences and in the disk store. Disk writes run
 * one at a time, and pending maps let reads see queued payloads before they reach disk.
 */
package com.zenvaria.tv.data.repository

import android.content.SharedPreferences
import com.zenvaria.tv.data.model.MatchLevel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import device.DeviceMemory
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Provider-scoped resolver caches: catalog index, resolved episodes, series bindings
 * and series info, kept in memory, in SharedPreferences and in the disk store.
 *
 * <p>Each disk write captures the generation at enqueue time and is dropped if
 * {@link #clearAll} bumped it before the write ran.</p>
 */
internal class ProviderCache(
        private val iptvRepository: IptvRepository,
) {

    /**
     * Fetched from the repository on first use. Two JSON maps live here: resolved entries under
     * resolvedPrefKey and series bindings under seriesBindingPrefKey.
     */
    val prefs: SharedPreferences by lazy { iptvRepository.prefs() }

    /**
     * Series episode lists are stored under "s_<scope>_<seriesId>" keys and catalogs under
     * "c_<providerKey>" keys.
     */
    val diskStore: JsonFileCache by lazy { iptvRepository.diskStore() }

    // Single-threaded so queued disk writes run in order.
    private val diskWriteScope =
            CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    /** Disk generation, bumped by {@link #clearAll} to discard in-flight writes. */
    @Volatile
    private var diskGeneration = 0

    /** tmdbId -> episode count per season, with the time it was fetched. */
    private val tmdbLayoutMemory = ConcurrentHashMap<Int, Pair<Map<Int, Int>, Long>>()

    /**
     * Six hours. A memoized layout is reused only while now minus its fetch time lies in 0 until
     * this value. A layout fetched 7 h ago gives 25,200,000 ms, which is not below 21,600,000 ms,
     * so it is fetched again.
     */
    private val tmdbLayoutTtlMs = 6 * 60 * 60 * 1000L

    /**
     * Serializes network catalog loads, so concurrent callers for a stale catalog trigger one
     * fetch. Later callers find the fresh index when they recheck memory inside the lock.
     */
    private val catalogLoadMutex = Mutex()

    /**
     * Applied to the memory catalog on the network path only. Offline loads accept older memory or
     * disk catalogs.
     */
    private val catalogTtlMs = 24 * 60 * 60 * 1000L
    /**
     * Checked against savedAtMs both when reading from prefs and again on whatever the cache
     * lookup returns, because the in-memory map evicts by size and not by age.
     */
    private val resolvedTtlMs = 24 * 60 * 60 * 1000L
    /**
     * Applies to series episode lists read from disk. Lists already in seriesInfoMemory are used
     * without an age check.
     */
    private val seriesInfoTtlMs = 24 * 60 * 60 * 1000L

    // Per-provider catalog memory, keyed by the provider scope (key up to the first '|').
    private val catalogMemoryLock = Any()
    /**
     * Access-ordered, so every get or put moves a scope to the end and iteration starts at the
     * least recently used one, which putCatalogMemory evicts first. Reads change the order, so
     * both reads and writes go through catalogMemoryLock.
     */
    private val catalogMemory =
            java.util.LinkedHashMap<String, ResolverCatalogIndex>(
                    16,
                    0.75f,
                    /* accessOrder = */ true
            )

    /**
     * Series-info JSON keyed "s:<scope>_<seriesId>", held from enqueue until its write finishes.
     * readDiskSeriesInfo looks here first, so data queued behind other writes is already readable.
     */
    private val pendingDiskWrites = ConcurrentHashMap<String, String>()

    /**
     * Catalogs keyed by the full providerKey, held while their disk write is queued.
     * loadDiskCatalog returns the entry here before reading the file.
     */
    private val pendingCatalogWrites = ConcurrentHashMap<String, ResolverPersistedCatalog>()

    // ─── Caches ──────────────────────────────────────────────────────────────────────

    private val resolvedMemory =
            object : java.util.LinkedHashMap<String, ResolvedEpisodeCacheEntry>(
                    512,
                    0.75f,
                    true
            ) {
                // Drops the least recently accessed entry once the map passes 512, so at most 512
                // resolved keys stay in memory. Every access must hold resolvedLock.
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ResolvedEpisodeCacheEntry>?) =
                        size > 512
            }
    /**
     * Guards every read and write of resolvedMemory, since access order makes even reads mutate
     * the map.
     */
    private val resolvedLock = Any()
    /**
     * Keyed by lookup keys from buildLookupKeys, for example "<providerKey>|tmdb:<id>". Each value
     * is the bound series list for that key, newest first, at most maxSeriesBindingsPerKey long.
     * Past 2048 keys the least recently used key is dropped.
     */
    private val seriesBindingMemory =
            object : java.util.LinkedHashMap<String, List<ResolverSeriesBindingRef>>(
                    2048,
                    0.75f,
                    true
            ) {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<ResolverSeriesBindingRef>>?) =
                        size > 2048
            }
    /**
     * Three days. Bindings outside this age, including ones stamped in the future, are skipped on
     * read.
     */
    private val seriesBindingTtlMs = 3 * 24 * 60 * 60 * 1000L
    /**
     * Enforced by mergeSeriesBindings after de-duplicating by series id.
     */
    private val maxSeriesBindingsPerKey = 8
    /**
     * Guards seriesBindingMemory, and also covers the prefs read-modify-write in
     * getSeriesBindingsFor and pruneSeriesBindings.
     */
    private val seriesBindingLock = Any()
    /**
     * Keyed "<providerKey>|<seriesId>", with at most 50 episode lists in memory. The disk copy is
     * keyed by scope instead, so providers sharing a scope share the file.
     */
    private val seriesInfoMemory =
            object : java.util.LinkedHashMap<String, List<SeriesEpisode>>(
                    50,
                    0.75f,
                    true
            ) {
                override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<SeriesEpisode>>?) =
                        size > 50
            }
    private val seriesInfoLock = Any()

    /**
     * One JSON object holds all resolved entries, so every save rewrites the whole map.
     */
    private val resolvedPrefKey = "resolved_episode_map"
    /**
     * One JSON object maps each lookup key to its binding list.
     */
    private val seriesBindingPrefKey = "series_binding_map_v3"

    /**
     * Returns season number to episode count for TV identities with a positive TMDB id, and null
     * otherwise. It also returns null when no TMDB API is configured or the call yields nothing
     * within 2.5 s. Only non-null layouts are memoized, so a failed lookup is retried on the next
     * call. The result lets mapEpisodes realign seasons that a provider numbers differently.
     */
    private suspend fun fetchTmdbLayout(identity: PlaybackMediaIdentity): Map<Int, Int>? {
        if (identity.mediaType != MediaType.TV) return null
        val tmdb = identity.tmdbId?.takeIf { it > 0 } ?: return null
        val now = System.currentTimeMillis()
        // A cached layout inside its TTL window returns here without any network call.
        tmdbLayoutMemory[tmdb]?.let { (layout, fetchedAt) ->
            if (now - fetchedAt in 0L..<tmdbLayoutTtlMs) return layout
        }
        val tmdbApi =
                iptvRepository.tmdbApi
                        ?: return null
        // 2,500 ms limit. A timeout returns null without touching the memo.
        val layout =
                withTimeoutOrNull(2_500) { tmdbApi.getSeasonEpisodeCounts(tmdb) }
                        ?: return null
        tmdbLayoutMemory[tmdb] = layout to now
        return layout
    }

    /**
     * Returns entries ranked best first, or empty. The order is fixed: bound series, then the
     * cached resolved entry (when fallback is off), then the catalog. allowProviderFallback also
     * acts as the allowNetwork flag for episode and catalog loads. Successful runs save the top
     * entry under resolvedKey and record the series that answered as bindings for every lookup
     * key.
     */
    suspend fun resolveEpisodes(
            providerKey: String,
            credentials: ProviderCredentials,
            request: PlaybackMediaIdentity,
            allowProviderFallback: Boolean
    ): List<ResolvedEpisodeCacheEntry> {
        // Without both a season and an episode there is nothing to map, so the method returns
        // before any cache or network access.
        val season = request.season ?: return emptyList()
        val episode = request.episode ?: return emptyList()
        // At least one of aliases, TMDB id or IMDb id is needed, since catalog matching and lookup
        // keys are built from them.
        if (request.aliases.isEmpty() && request.tmdbId == null && request.imdbId.isNullOrBlank()) {
            return emptyList()
        }
        // Fetched once up front and shared by every mapEpisodes call below. It can be null, in
        // which case positional remapping is skipped.
        val seasonCounts = fetchTmdbLayout(request)

        // Holds only the single best entry for this provider and identity. Reads and writes use
        // this same string.
        val resolvedKey = "$providerKey|camadas|${TitleMatcher.identityKey(request)}"
        // Memory is checked first. On a miss the whole prefs map is parsed, and an entry within
        // the TTL is promoted into memory. Unparseable JSON counts as a miss.
        val cached =
                (synchronized(resolvedLock) { resolvedMemory[resolvedKey] }
                        ?: run {
                            val raw = prefs.getString(resolvedPrefKey, null) ?: return@run null
                            val persisted =
                                    runCatching {
                                                iptvRepository.gson
                                                        .fromJson(raw, ResolverPersistedState::class.java)
                                            }
                                            .getOrNull()
                            val entry = persisted?.items?.get(resolvedKey)
                            if (entry != null && System.currentTimeMillis() - entry.savedAtMs <= resolvedTtlMs) {
                                synchronized(resolvedLock) { resolvedMemory[resolvedKey] = entry }
                                entry
                            } else {
                                null
                            }
                        })
                        ?.takeIf { System.currentTimeMillis() - it.savedAtMs < resolvedTtlMs }

        // Series already bound to this identity are tried first.
        var resolved: List<ResolvedEpisodeCacheEntry> = emptyList()
        // Keys are ordered ids first, then titles, and getSeriesBindingsFor keeps that order in
        // the series ids it returns.
        val lookupKeys = buildLookupKeys(request, providerKey)
        val boundSeriesIds = getSeriesBindingsFor(lookupKeys)
        if (boundSeriesIds.isNotEmpty()) {
            // All bound series load concurrently. Each may come from memory, disk or, when
            // fallback is allowed, the network.
            val seriesEpisodes = coroutineScope {
                boundSeriesIds
                        .map { seriesId ->
                            async {
                                seriesId to loadSeriesInfo(providerKey, credentials, seriesId, allowProviderFallback)
                            }
                        }
                        .awaitAll()
            }
            // One series can contribute several matching episodes. Each is paired with its series
            // id.
            val matches =
                    seriesEpisodes.flatMap { (seriesId, episodes) ->
                        mapEpisodes(episodes, season, episode, seasonCounts).map { seriesId to it }
                    }
            if (matches.isNotEmpty()) {
                // Ranked by episode-match score only and de-duplicated by stream id, keeping the
                // highest-scored copy. matchLevel is PROVIDER_ID when the request has no aliases,
                // so the match rests on ids alone.
                resolved =
                        matches
                                .sortedWith(compareByDescending { it.second.score })
                                .map { (seriesId, match) ->
                                    ResolvedEpisodeCacheEntry(
                                            streamId = match.episode.streamId,
                                            extension = match.episode.extension,
                                            seriesId = seriesId,
                                            method = "series_binding",
                                            title = match.episode.title,
                                            matchLevel =
                                                    if (request.aliases.isEmpty()) MatchLevel.PROVIDER_ID
                                                    else MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR,
                                            savedAtMs = System.currentTimeMillis(),
                                            extras = match.episode.extras,
                                            duration = match.episode.duration,
                                            episodeRule = match.rule
                                    )
                                }
                                .distinctBy { it.streamId }
                // The top binding result is cached immediately. With fallback disabled the method
                // stops here and never touches the catalog.
                saveResolved(resolvedKey, resolved.first())
                if (!allowProviderFallback) return resolved
            }
        }
        // Reached when bindings gave nothing. With fallback off, a cached resolved entry is
        // returned instead of trying the offline catalog.
        if (!allowProviderFallback && cached != null) return listOf(cached)

        // With fallback off this reads only memory or disk catalogs, which may be older than the
        // TTL. It never fetches.
        val catalog = loadCatalog(providerKey, credentials, allowProviderFallback, false)
        // An empty catalog means no candidates, so any binding results win, then the cached entry,
        // else an empty list.
        if (catalog.items.isEmpty()) return resolved.ifEmpty { listOfNotNull(cached) }
        val candidates = matchCandidates(catalog, request)
        // No candidate series in the catalog matched the identity.
        if (candidates.isEmpty()) return resolved.ifEmpty { listOfNotNull(cached) }
        // When the leading candidate came from an id or canonical-title match, up to 8 such
        // candidates with confidence of at least 0.9 are tried, or the single top one if none
        // qualify. Otherwise the top 4 are tried. For example, three TMDB hits at 0.99 all go into
        // the shortlist.
        val shortlist =
                if (hasStrongId(candidates.first())) {
                    candidates
                            .filter { hasStrongId(it) && it.confidence >= 0.9f }
                            .take(8)
                            .ifEmpty { candidates.take(1) }
                } else {
                    candidates.take(4)
                }

        // Each shortlisted series' episode list loads concurrently. Every match becomes a triple
        // of candidate, episode and match so it can be ranked and bound later.
        val episodeMatches = coroutineScope {
            shortlist
                    .map { candidate ->
                        async {
                            val episodes =
                                    loadSeriesInfo(
                                            providerKey,
                                            credentials,
                                            candidate.item.streamId,
                                            allowProviderFallback
                                    )
                            mapEpisodes(episodes, season, episode, seasonCounts).map {
                                Triple(candidate, it.episode, it)
                            }
                        }
                    }
                    .awaitAll()
                    .flatten()
        }
        // No shortlisted series listed a usable episode.
        if (episodeMatches.isEmpty()) return resolved.ifEmpty { listOfNotNull(cached) }

        // Sorted by candidate priority first (IMDb 22000, TMDB 21000, title with year 19000, title
        // only 18000), then by episode score. distinctBy keeps the first copy of each stream id,
        // so the higher-priority series wins a shared stream.
        val fresh =
                episodeMatches
                        .sortedWith(
                                compareByDescending<Triple<ResolverCandidate, SeriesEpisode, ResolverEpisodeMatch>> {
                                    it.first.priority
                                }
                                        .thenByDescending { it.third.score }
                        )
                        .distinctBy { it.second.streamId }
                        .map { (candidate, found, match) ->
                            ResolvedEpisodeCacheEntry(
                                    found.streamId,
                                    found.extension,
                                    candidate.item.streamId,
                                    candidate.confidence,
                                    candidate.method,
                                    found.title,
                                    candidate.matchLevel,
                                    System.currentTimeMillis(),
                                    found.extras,
                                    found.duration,
                                    match.rule,
                                    candidate.demoted
                            )
                        }
        // Catalog results come before binding results, so for a duplicate stream id the catalog
        // version is kept. The final order is by confidence. Being a stable sort, it keeps the
        // priority order among equal confidences.
        val ranked =
                (fresh + resolved)
                        .distinctBy { it.streamId }
                        .sortedWith(compareByDescending { it.confidence })
        // ranked is empty only when fresh and resolved both were. fresh is non-empty here, so this
        // fallback is defensive.
        val best = ranked.firstOrNull() ?: return listOfNotNull(cached)
        saveResolved(resolvedKey, best)

        // Remember which series answered for this identity.
        val matchedSeriesIds = episodeMatches.map { it.first.item.streamId }.toSet()
        val boundAt = System.currentTimeMillis()
        // A shortlisted series is bound if it produced a match and is not demoted. It is also
        // bound whenever it was matched by TMDB id, IMDb id or title with year, even without an
        // episode match.
        val confirmed =
                shortlist.filter {
                    (!it.demoted && it.item.streamId in matchedSeriesIds) ||
                            it.method == "tmdb_id" ||
                            it.method == "imdb_id" ||
                            it.matchLevel == MatchLevel.TITLE_AND_YEAR
                }
        // Stored under every lookup key of the request, so a later request reaching any one of
        // those keys finds these series first.
        saveSeriesBindings(
                confirmed.map {
                    ResolverSeriesBindingRef(it.item.streamId, boundAt, it.item.year, it.item.canonicalTitleKey)
                },
                lookupKeys
        )
        return ranked
    }

    /** Resolves from bound series whose episode lists are already cached; never hits the network. */
    suspend fun resolveFromSeriesCache(
            providerKey: String,
            request: PlaybackMediaIdentity
    ): List<ResolvedEpisodeCacheEntry> {
        // Same season and episode preconditions as resolveEpisodes, and the same layout fetch.
        // Only episode lists already cached in memory or on disk are used.
        val season = request.season ?: return emptyList()
        val episode = request.episode ?: return emptyList()
        val seriesIds = getSeriesBindingsFor(buildLookupKeys(request, providerKey))
        if (seriesIds.isEmpty()) return emptyList()
        val seasonCounts = fetchTmdbLayout(request)
        val now = System.currentTimeMillis()
        val out = ArrayList<ResolvedEpisodeCacheEntry>()
        // Each bound series uses its memory list when present and non-empty. Otherwise it uses the
        // disk list if that is non-empty and within the series-info TTL; series with neither are
        // skipped.
        for (seriesId in seriesIds) {
            val cacheKey = "$providerKey|$seriesId"
            val memory = synchronized(seriesInfoLock) { seriesInfoMemory[cacheKey] }
            val episodes: List<SeriesEpisode>
            if (memory.isNullOrEmpty()) {
                val disk = readDiskSeriesInfo(providerKey, seriesId)
                if (disk == null || disk.list.isEmpty() || now - disk.savedAtMs > seriesInfoTtlMs) continue
                synchronized(seriesInfoLock) { seriesInfoMemory[cacheKey] = disk.list }
                episodes = disk.list
            } else {
                episodes = memory
            }
            // Only the best-scoring mapped episode per series is kept. Series whose list has no
            // mapping are skipped.
            val best = mapEpisodes(episodes, season, episode, seasonCounts).maxByOrNull { it.score } ?: continue
            out.add(
                    ResolvedEpisodeCacheEntry(
                            streamId = best.episode.streamId,
                            extension = best.episode.extension,
                            seriesId = seriesId,
                            method = "fast_path_cache",
                            title = best.episode.title,
                            matchLevel =
                                    if (request.aliases.isEmpty()) MatchLevel.PROVIDER_ID
                                    else MatchLevel.EXACT_TITLE_NO_PROVIDER_YEAR,
                            savedAtMs = now,
                            extras = best.episode.extras,
                            duration = best.episode.duration,
                            episodeRule = best.rule
                    )
            )
        }
        // Different bound series can point to the same stream, so the first occurrence is kept.
        return out.distinctBy { it.streamId }
    }

    /**
     * The parameter named providerKey receives the full resolved key from resolveEpisodes. Memory
     * is updated at once. The prefs map is parsed, updated and written back whole. If the stored
     * JSON cannot be parsed, it is replaced by a map holding only this entry.
     */
    fun saveResolved(providerKey: String, entry: ResolvedEpisodeCacheEntry) {
        synchronized(resolvedLock) { resolvedMemory[providerKey] = entry }
        val existing =
            runCatching {
                        iptvRepository.gson
                            .fromJson(
                                prefs.getString(resolvedPrefKey, null),
                                ResolverPersistedState::class.java
                            )
                    }
                    .getOrNull()
                    ?: ResolverPersistedState()
        val updated = existing.items.toMutableMap()
        updated[providerKey] = entry
        // Trims to 512 entries by dropping the lowest savedAtMs each round. For example, 513
        // entries lose exactly the oldest one.
        while (updated.size > 512) {
            val oldest = updated.entries.minByOrNull { it.value.savedAtMs }?.key ?: break
            updated.remove(oldest)
        }
        // apply() writes in the background. Serialization or editor failures are swallowed and
        // leave the previous prefs value in place.
        runCatching {
            prefs.edit()
                .putString(
                    resolvedPrefKey,
                    iptvRepository.gson.toJson(ResolverPersistedState(updated))
                )
                .apply()
        }
    }

    /** Series ids bound to the given lookup keys, from unexpired bindings only. */
    fun getSeriesBindingsFor(lookupKeys: List<String>): List<Int> {
        // Memory bindings for all keys are gathered first, in key order. Prefs are consulted only
        // when memory produced no live id for any key. The LinkedHashSet removes repeated ids
        // while keeping first-seen order.
        if (lookupKeys.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        val out = LinkedHashSet<Int>()
        synchronized(seriesBindingLock) {
            for (key in lookupKeys) {
                val list = seriesBindingMemory[key] ?: continue
                // The age window also rejects bindings stamped in the future.
                list.filter { now - it.savedAtMs in 0L..<seriesBindingTtlMs }
                        .forEach { binding -> out.add(binding.id) }
            }
            if (out.isEmpty()) {
                // A missing or unreadable prefs map yields an empty result. Returning from inside
                // synchronized releases the lock.
                val raw = prefs.getString(seriesBindingPrefKey, null) ?: return emptyList()
                val persisted =
                        runCatching {
                                    iptvRepository.gson
                                            .fromJson(
                                                    raw,
                                                    PersistedSeriesBindings::class.java
                                            )
                                }
                                .getOrNull()
                                ?: return emptyList()
                // Live prefs lists are copied into memory, so later calls for these keys skip JSON
                // parsing.
                for (key in lookupKeys) {
                    val alive =
                            persisted.items[key].orEmpty().filter {
                                now - it.savedAtMs in 0L..<seriesBindingTtlMs
                            }
                    if (alive.isNotEmpty()) {
                        seriesBindingMemory[key] = alive
                        alive.forEach { binding -> out.add(binding.id) }
                    }
                }
            }
            return out.toList()
        }
    }

    /**
     * Merges refs into each lookup key's list, first in memory and then in the prefs copy. Both
     * use mergeSeriesBindings, so new refs lead and each key keeps at most 8 distinct series.
     * Empty refs or keys do nothing.
     */
    fun saveSeriesBindings(
            refs: List<ResolverSeriesBindingRef>,
            lookupKeys: List<String>
    ) {
        if (lookupKeys.isEmpty() || refs.isEmpty()) return
        synchronized(seriesBindingLock) {
            lookupKeys.forEach { key ->
                val existing = seriesBindingMemory[key].orEmpty()
                seriesBindingMemory[key] = mergeSeriesBindings(refs, existing)
            }
        }
        val existing =
                runCatching {
                            iptvRepository.gson
                                    .fromJson(
                                            prefs.getString(
                                                    seriesBindingPrefKey,
                                                    null
                                            ),
                                            PersistedSeriesBindings::class.java
                                    )
                        }
                        .getOrNull()
                        ?: PersistedSeriesBindings()
        // Keys already stored keep their place in the parsed map order, and keys new in this call
        // are appended at the end.
        val next = existing.items.toMutableMap()
        lookupKeys.forEach { key ->
            val prev = next[key].orEmpty()
            next[key] = mergeSeriesBindings(refs, prev)
        }
        // Trims to 2048 keys by removing from the front of that map order, so keys present before
        // this call go first.
        while (next.size > 2048) {
            val oldest = next.keys.firstOrNull() ?: break
            next.remove(oldest)
        }
        // Written in the background. Failures are swallowed, so prefs can lag behind memory.
        runCatching {
            prefs.edit()
                    .putString(
                            seriesBindingPrefKey,
                            iptvRepository.gson
                                    .toJson(PersistedSeriesBindings(next))
                    )
                    .apply()
        }
    }

    // New bindings first, one per series, capped per key.
    private fun mergeSeriesBindings(
            fresh: List<ResolverSeriesBindingRef>,
            existing: List<ResolverSeriesBindingRef>
    ): List<ResolverSeriesBindingRef> =
            (fresh + existing).distinctBy { it.id }.take(maxSeriesBindingsPerKey)

    // ─── Catalog caches ──────────────────────────────────────────────────────────────

    /** Memory-LRU slot for a provider key (accessor). */
    fun getCachedCatalog(providerKey: String): ResolverCatalogIndex? {
        // The scope is the text before the first '|', so "abc|x" and "abc|y" share one slot. A key
        // without '|' is its own scope. Reading also marks the slot most recently used.
        synchronized(catalogMemoryLock) { return catalogMemory[providerKey.substringBefore('|')] }
    }

    /**
     * Order matters here. The generation is bumped before the pending maps are cleared, so writes
     * already queued see a different generation and skip their disk write. The disk wipe is queued
     * on the same single-thread scope, so it runs after those queued tasks. Memory and both prefs
     * maps are cleared at once.
     */
    fun clearAll() {
        clearCatalogMemory()
        diskGeneration++
        pendingDiskWrites.clear()
        pendingCatalogWrites.clear()
        synchronized(resolvedLock) { resolvedMemory.clear() }
        synchronized(seriesBindingLock) { seriesBindingMemory.clear() }
        synchronized(seriesInfoLock) { seriesInfoMemory.clear() }
        runCatching {
            prefs.edit()
                    .remove(resolvedPrefKey)
                    .remove(seriesBindingPrefKey)
                    .apply()
        }
        // Runs asynchronously. Until it finishes, reads that miss memory and the pending maps can
        // still find old files on disk.
        diskWriteScope.launch { diskStore.clearAll() }
    }

    /**
     * Clears only in-memory catalogs. Disk catalogs, prefs and the other caches are untouched.
     */
    fun clearCatalogMemory() {
        synchronized(catalogMemoryLock) { catalogMemory.clear() }
    }

    /**
     * Stores the catalog under its scope and trims the map to a cap based on memory. The budget is
     * the smaller of DeviceMemory's budget and the runtime maximum, or the runtime maximum when
     * the budget is not positive. The cap is 10, or 4 on low-RAM devices or budgets under 128 MiB,
     * and it scales down below 128 MiB. Example: a 64 MiB budget gives 4 × 67,108,864 /
     * 134,217,728 = 2; a 16 MiB budget gives 0.5, truncated to 0, then raised to 1.
     */
    fun putCatalogMemory(providerKey: String, catalog: ResolverCatalogIndex) {
        val scope = providerKey.substringBefore('|')
        val lowRam = iptvRepository.isLowRamDevice()
        var budget = DeviceMemory.budgetBytes
        var runtimeMax = Long.MAX_VALUE
        // If the query throws, runtimeMax stays Long.MAX_VALUE and does not lower the budget.
        try {
            runtimeMax = Runtime.getRuntime().maxMemory()
        } catch (e: Throwable) {
        }
        if (budget <= 0L) {
            budget = runtimeMax
        } else if (runtimeMax > 0L) {
            budget = minOf(budget, runtimeMax)
        }
        // Fewer catalogs on low-RAM devices; scaled down below a 128 MiB budget.
        var cap = if (!lowRam && (budget <= 0L || budget >= 134_217_728L)) 10 else 4
        if (budget > 0L && budget < 134_217_728L && cap > 0) {
            cap = (cap * budget / 134_217_728L).toInt().coerceIn(minOf(1, cap), cap)
        }
        // The new scope is inserted first, then eviction walks from the least recently used end
        // and skips the scope just stored. The current catalog therefore always survives, even
        // when the cap is 1.
        synchronized(catalogMemoryLock) {
            catalogMemory[scope] = catalog
            // cap the cache by evicting the eldest non-current scopes.
            val iterator = catalogMemory.entries.iterator()
            while (catalogMemory.size > cap && iterator.hasNext()) {
                if (iterator.next().key != scope) iterator.remove()
            }
        }
    }

    // ─── Catalog data loaders ────────────────────────────────────────────────────────

    private suspend fun loadSeriesInfo(
            providerKey: String,
            credentials: ProviderCredentials,
            seriesId: Int,
            allowNetwork: Boolean
    ): List<SeriesEpisode> {
        // Sources are tried in order: memory, then disk within the TTL, then a fetch capped at 10
        // s. Empty lists are never cached and never stored on disk, so a failed or timed-out fetch
        // is tried again on the next call.
        val cacheKey = "$providerKey|$seriesId"
        synchronized(seriesInfoLock) {
            seriesInfoMemory[cacheKey]
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        return it
                    }
        }
        // The disk read checks queued writes first, so a list fetched moments ago can be found
        // here before it is flushed.
        val disk = readDiskSeriesInfo(providerKey, seriesId)
        if (disk != null &&
                        disk.list.isNotEmpty() &&
                        System.currentTimeMillis() - disk.savedAtMs < seriesInfoTtlMs
        ) {
            synchronized(seriesInfoLock) { seriesInfoMemory[cacheKey] = disk.list }
            return disk.list
        }
        // A timeout yields an empty list, which the caller treats the same as a series with no
        // episodes.
        val fresh = withTimeoutOrNull (10_000) {
            iptvRepository.fetchSeriesEpisodes(credentials, seriesId, allowNetwork)
        } ?: emptyList()
        if (fresh.isNotEmpty()) {
            synchronized(seriesInfoLock) { seriesInfoMemory[cacheKey] = fresh }
            // The disk key uses only the provider scope, while the memory key above uses the full
            // providerKey.
            val persistKey = "${providerKey.substringBefore('|')}_$seriesId"
            val persistPayload =
                    iptvRepository.gson
                            .toJson(
                                    CachedEpisode(
                                            System.currentTimeMillis(),
                                            fresh
                                    )
                            )
            val diskKey = "s:$persistKey"
            val writer: suspend (String) -> Unit = { json -> diskStore.write("s_$persistKey", json) }
            // Registered before the write is queued, so readDiskSeriesInfo sees the payload right
            // away.
            pendingDiskWrites[diskKey] = persistPayload
            // Captured at enqueue time. If clearAll runs before the task, the generations differ
            // and the stale payload is not written.
            val generation = diskGeneration
            diskWriteScope.launch {
                if (generation == diskGeneration) runCatching { writer(persistPayload) }
                // Two-argument remove drops the entry only if it still holds this payload. A newer
                // payload queued for the same series stays visible until its own write completes.
                pendingDiskWrites.remove(diskKey, persistPayload)
            }
        }
        return fresh
    }

    /**
     * Runs on the IO dispatcher and returns null when nothing is queued or stored, or when the
     * JSON does not parse. No age check happens here; callers compare savedAtMs themselves.
     */
    private suspend fun readDiskSeriesInfo(providerKey: String, seriesId: Int): CachedEpisode? =
            withContext(Dispatchers.IO) {
                val persistKey = "${providerKey.substringBefore('|')}_$seriesId"
                val raw =
                        pendingDiskWrites["s:$persistKey"]
                                ?: diskStore.read("s_$persistKey")
                                ?: return@withContext null
                runCatching {
                            iptvRepository.gson
                                    .fromJson(raw, CachedEpisode::class.java)
                        }
                        .getOrNull()
            }

    // ─── Catalog build / parse ───────────────────────────────────────────────────────

    suspend fun loadCatalog(
            providerKey: String,
            credentials: ProviderCredentials,
            allowNetwork: Boolean,
            forceRefresh: Boolean
    ): ResolverCatalogIndex {
        val now = System.currentTimeMillis()
        val memory = getCachedCatalog(providerKey)
        // A fresh memory catalog returns without taking the mutex. forceRefresh skips this
        // shortcut.
        if (!forceRefresh && memory != null && now - memory.createdAtMs < catalogTtlMs) {
            return memory
        }
        if (allowNetwork) {
            // NonCancellable lets a fetch that has started finish and fill the caches even if the
            // caller is cancelled. Other callers wait on the mutex for the whole fetch.
            return withContext(NonCancellable) {
                catalogLoadMutex.withLock {
                    // Rechecked inside the lock, so a caller that waited while another fetch ran
                    // returns that fetch's result instead of fetching again.
                    val current = getCachedCatalog(providerKey)
                    if (!forceRefresh &&
                                    current != null &&
                                    System.currentTimeMillis() - current.createdAtMs < catalogTtlMs
                    ) {
                        return@withLock current
                    }
                    val fetchedAt = System.currentTimeMillis()
                    val items = iptvRepository.fetchSeriesCatalog(credentials)
                    // An empty fetch leaves every cache as it was and returns the current memory
                    // index, even a stale one. If there is none, it returns an empty index stamped
                    // with the fetch time.
                    if (items.isEmpty()) {
                        return@withLock current
                                ?: ResolverCatalogIndex(fetchedAt, emptyList(), emptyMap(), emptyMap(), emptyMap())
                    }
                    // A new index goes to memory and is queued for disk. It also prunes bindings
                    // whose series left the listing or changed title key.
                    val built = buildCatalog(fetchedAt, items)
                    putCatalogMemory(providerKey, built)
                    persistCatalog(providerKey, ResolverPersistedCatalog(fetchedAt, built.items))
                    pruneSeriesBindings(providerKey, built.items)
                    built
                }
            }
        }
        // Offline path: a memory catalog is accepted regardless of age, then a non-empty disk
        // catalog is rebuilt and cached. Otherwise an empty index stamped now is returned.
        if (memory != null) return memory
        val disk = loadDiskCatalog(providerKey)
        if (disk != null && disk.list.isNotEmpty()) {
            val rebuilt = buildCatalog(disk.savedAtMs, disk.list)
            putCatalogMemory(providerKey, rebuilt)
            return rebuilt
        }
        return ResolverCatalogIndex(now, emptyList(), emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * Keyed by the full providerKey, unlike series info, which is keyed by scope. Queued catalogs
     * are returned before the file is read.
     */
    private suspend fun loadDiskCatalog(providerKey: String): ResolverPersistedCatalog? =
            withContext(Dispatchers.IO) {
                pendingCatalogWrites[providerKey]?.let { return@withContext it }
                val file = diskStore.read("c_$providerKey") ?: return@withContext null
                runCatching {
                            iptvRepository.gson
                                    .fromJson(
                                            file,
                                            ResolverPersistedCatalog::class.java
                                    )
                        }
                        .getOrNull()
            }

    /**
     * Same enqueue pattern as series info: pending entry first, then a generation check before
     * writing. The entry is removed afterwards only if it was not replaced in the meantime.
     */
    private fun persistCatalog(providerKey: String, catalog: ResolverPersistedCatalog) {
        pendingCatalogWrites[providerKey] = catalog
        val generation = diskGeneration
        diskWriteScope.launch {
            if (generation == diskGeneration) {
                runCatching { diskStore.write("c_$providerKey", iptvRepository.gson.toJson(catalog)) }
            }
            pendingCatalogWrites.remove(providerKey, catalog)
        }
    }

    /**
     * Never fetches: it uses only memory or disk catalogs, and any failure gives an empty map. Ids
     * missing from the catalog are absent from the result. For example, ids {1, 2, 3} against a
     * catalog holding 1 and 3 give two entries.
     */
    suspend fun fetchCatalogById(
            providerKey: String,
            credentials: ProviderCredentials,
            ids: Collection<Int>
    ): Map<Int, StreamSource> {
        if (ids.isEmpty()) return emptyMap()
        val catalog =
                runCatching { loadCatalog(providerKey, credentials, false, false) }.getOrNull()
                        ?: return emptyMap()
        val wanted = ids.toSet()
        return catalog.items
                .asSequence()
                .filter { it.streamId in wanted }
                .associateBy { it.streamId }
    }

    /**
     * Recomputes each item's canonical title key from its name, so indexes built from older disk
     * data use the current normalization. byTmdb and byImdb hold only items with non-blank ids,
     * and byTitle only items with non-blank keys. One key can map to several items.
     */
    fun buildCatalog(
            createdAtMs: Long,
            items: List<StreamSource>
    ): ResolverCatalogIndex {
        // Items whose stored key already matches are kept as they are. Only mismatched ones are
        // copied with the new key.
        val prepared =
                items
                        .map {
                            val key = TitleMatcher.normalizeTitle(it.name)
                            if (key != it.canonicalTitleKey) {
                                it.withCanonicalTitleKey(key)
                            } else {
                                it
                            }
                        }

        return ResolverCatalogIndex(
                createdAtMs = createdAtMs,
                items = prepared,
                byTmdb =
                        prepared
                                .filter { it.tmdb.isNullOrBlank() ==
                                                false }
                                .groupBy { iptvRepository.normalizeTmdbKey(it.tmdb)!! },
                byImdb =
                        prepared
                                .filter { it.imdb.isNullOrBlank() ==
                                                false }
                                .groupBy { iptvRepository.normalizeImdbId(it.imdb)!! },
                byTitle =
                        prepared
                                .filter { !it.canonicalTitleKey.isBlank() }
                                .groupBy { it.canonicalTitleKey },
        )
    }

    // ─── Key lookup ──────────────────────────────────────────────────────────────────

    /**
     * The identity's possible cache keys: real ids first, normalized-title aliases
     * last. Blank candidates are omitted.
     */
    fun buildLookupKeys(
            identity: PlaybackMediaIdentity,
            providerKey: String,
    ): List<String> {
        // Key formats are "<providerKey>|tmdb:<id>", "<providerKey>|imdb:<id>" and
        // "<providerKey>|title:<normalized>|year:<year>". A missing year leaves "year:" empty.
        // distinct drops aliases that normalize to the same key.
        val out = mutableListOf<String>()
        val tmdb = iptvRepository.normalizeTmdbId(identity.tmdbId)
        val imdb = iptvRepository.normalizeImdbId(identity.imdbId)
        if (tmdb.isNullOrBlank() ==
                        false
        ) {
            out.add("$providerKey|tmdb:$tmdb")
        }
        if (imdb.isNullOrBlank() ==
                        false
        ) {
            out.add("$providerKey|imdb:$imdb")
        }
        identity.aliases.forEach { alias ->
            val keyed = TitleMatcher.normalizeTitle(alias)
            if (!keyed.isBlank()) {
                val year = identity.year?.toString() ?: ""
                out.add("$providerKey|title:${keyed}|year:$year")
            }
        }
        return out.distinct()
    }

    fun matchCandidates(
            catalog: ResolverCatalogIndex,
            identity: PlaybackMediaIdentity,
    ): List<ResolverCandidate> {
        // Keyed by stream id, so a series found through several ids or aliases appears once. Every
        // candidate must also pass resolveTitle.
        val out = LinkedHashMap<Int, ResolverCandidate>()
        val tmdb = iptvRepository.normalizeTmdbId(identity.tmdbId)
        val imdb = iptvRepository.normalizeImdbId(identity.imdbId)

        if (tmdb != null && !tmdb.isBlank()) {
            for (item in catalog.byTmdb[tmdb].orEmpty()) {
                val match = resolveTitle(identity, item) ?: continue
                // TMDB hits get confidence 0.99 and priority 21000.
                out[item.streamId] = ResolverCandidate(item, 0.99f, "tmdb_id", 21000, match.matchLevel, false)
            }
        }
        if (imdb != null && !imdb.isBlank()) {
            for (item in catalog.byImdb[imdb].orEmpty()) {
                val match = resolveTitle(identity, item) ?: continue
                val existing = out[item.streamId]
                // An IMDb hit replaces an existing entry only if its confidence is below 0.99.
                // Since TMDB entries sit at exactly 0.99, a series found by TMDB keeps its TMDB
                // candidate.
                if (existing != null && !(existing.confidence < 0.99f)) continue
                out[item.streamId] = ResolverCandidate(item, 0.995f, "imdb_id", 22000, match.matchLevel, false)
            }
        }
        // Any id hit returns here, so title matching runs only when neither id found a catalog
        // series.
        if (out.isNotEmpty()) {
            return out.values.sortedWith(
                    compareByDescending<ResolverCandidate> { it.priority }.thenByDescending { it.confidence }
            )
        }

        // Title matches; a listed year more than one off marks the looser matches.
        var yearMismatch = false
        identity.aliases.forEach { alias ->
            val canonical = TitleMatcher.normalizeTitle(alias)
            if (!canonical.isBlank()) {
                for (item in catalog.byTitle[canonical].orEmpty()) {
                    val year = identity.year
                    val itemYear = item.year
                    if (year != null && itemYear != null && abs(itemYear - year) > 1) {
                        yearMismatch = true
                    }
                    val match = resolveTitle(identity, item) ?: continue
                    // A title-and-year match gets priority 19000 and confidence 0.96, and any
                    // other title match gets 18000 and 0.92. A later alias replaces a series'
                    // candidate only with a strictly higher priority.
                    val priority = if (match.matchLevel == MatchLevel.TITLE_AND_YEAR) 19000 else 18000
                    val confidence = if (match.matchLevel == MatchLevel.TITLE_AND_YEAR) 0.96f else 0.92f
                    val existing = out[item.streamId]
                    if (existing != null && priority <= existing.priority) continue
                    out[item.streamId] =
                            ResolverCandidate(item, confidence, "title_canonical", priority, match.matchLevel, false)
                }
            }
        }
        // For TV requests with a year clash, every candidate not matched on title and year is
        // replaced by its demoted copy. resolveEpisodes does not bind a demoted series on an
        // episode match alone.
        if (identity.mediaType == MediaType.TV && yearMismatch) {
            val loose = out.values.filter { it.matchLevel != MatchLevel.TITLE_AND_YEAR }
            if (loose.isNotEmpty()) {
                loose.forEach { out[it.item.streamId] = it.asDemoted() }
            }
        }
        return out.values.sortedWith(
                compareByDescending<ResolverCandidate> { it.priority }.thenByDescending { it.confidence }
        )
    }

    /**
     * True for the three methods matchCandidates assigns. resolveEpisodes uses it to choose the
     * wider shortlist.
     */
    fun hasStrongId(result: ResolverCandidate): Boolean =
            result.method == "tmdb_id" ||
                    result.method == "imdb_id" ||
                    result.method == "title_canonical"

    /**
     * Wraps the catalog item as a TV candidate. A TMDB value that is not numeric becomes null, so
     * only title, year and IMDb id can match. Any result other than Accepted gives null, which
     * drops the item.
     */
    fun resolveTitle(
            request: PlaybackMediaIdentity,
            candidate: StreamSource
    ): PlaybackIdentityMatch? {
        val normalized =
                PlaybackCandidateIdentity(
                        mediaType = MediaType.TV,
                        title = candidate.name,
                        year = candidate.year,
                        imdbId = candidate.imdb,
                        tmdbId = candidate.tmdb?.toIntOrNull()
                )
        return (TitleMatcher.matchRequest(request, normalized) as? Accepted)?.match
    }

    suspend fun lookupEpisodes(
            providerKey: String,
            credentials: ProviderCredentials,
            rawTitle: String,
            season: Int,
            episode: Int,
            tmdbId: Int?,
            imdbId: String?,
            year: Int?,
            allowProviderFallback: Boolean
    ): ResolvedEpisodeCacheEntry? {
        // The identity carries only the given title, ids and numbers. The result is the top-ranked
        // entry, or null when nothing resolved.
        val identity =
                PlaybackMediaIdentity(
                        mediaType = MediaType.TV,
                        tmdbId = tmdbId,
                        imdbId = imdbId,
                        title = rawTitle,
                        year = year,
                        season = season,
                        episode = episode
                )
        return resolveEpisodes(
                providerKey,
                credentials,
                identity,
                allowProviderFallback
        ).firstOrNull()
    }

    /** Warms the catalog and the best candidates' series info ahead of a lookup. */
    suspend fun prefetchCatalog(
            providerKey: String,
            credentials: ProviderCredentials,
            request: PlaybackMediaIdentity,
    ) {
        // Only TV requests with at least one identity signal are warmed.
        if (request.mediaType != MediaType.TV) return
        if (request.aliases.isEmpty() && request.tmdbId == null &&
                        request.imdbId.isNullOrBlank()
        )
                return
        // Network is allowed, so a stale or missing catalog is fetched here.
        val catalog = loadCatalog(providerKey, credentials, true, false)
        if (catalog.items.isEmpty()) return
        val candidates = matchCandidates(catalog, request)
        if (candidates.isEmpty()) return
        // One series is warmed when the top candidate is confident (0.9 or more), otherwise two.
        // The loaded lists are discarded; their value is the memory and disk caching done by
        // loadSeriesInfo.
        val shortlist =
                if (candidates.first().confidence >= 0.9f) candidates.take(1) else candidates.take(2)
        coroutineScope {
            shortlist
                    .map { candidate ->
                        async { loadSeriesInfo(providerKey, credentials, candidate.item.streamId, true) }
                    }
                    .awaitAll()
        }
    }

    /**
     * Returns matches in the order EpisodeMapper gives them. Strategies are tried in order:
     * positional remap through TMDB season sizes, exact season and episode, any episode in the
     * requested season, season-zero or flattened listings, then a general fallback. Each mapping's
     * index points back into items.
     */
    fun mapEpisodes(
            items: List<SeriesEpisode>,
            season: Int,
            episode: Int,
            seasonCounts: Map<Int, Int>?
    ): List<ResolverEpisodeMatch> {
        if (items.isEmpty()) return emptyList()
        val refs = items.map { EpisodeRef(it.season, it.episode, it.title) }

        val mappings: List<EpisodeMapping> =
                run mapping@{
                    // A negative season or an episode below 1 maps to nothing.
                    if (refs.isEmpty() || season < 0 || episode < 1) return@mapping emptyList()
                    val requested = season to episode

                    // Listing layout (season -> highest episode), only when every listed season starts at 1.
                    val bySeason = LinkedHashMap<Int, MutableList<Int>>()
                    refs.map { it.season to it.episode }
                            .filter { (s, e) -> s > 0 && e > 0 }
                            .forEach { (s, e) -> bySeason.getOrPut(s) { ArrayList() }.add(e) }
                    // Set only when every positive season in the listing starts at episode 1. It
                    // then maps each season to its highest episode number: S1 E1–10 and S2 E1–8
                    // give {1: 10, 2: 8}. If S2 started at 11, this would be null.
                    val listingCounts: Map<Int, Int>? =
                            if (bySeason.isNotEmpty() && bySeason.values.all { it.min() == 1 }) {
                                bySeason.mapValues { it.value.max() }
                            } else {
                                null
                            }

                    // Where TMDB and the listing split seasons differently, map the requested
                    // episode through its absolute position.
                    val target: Pair<Int, Int>? =
                            run target@{
                                // Remapping needs both layouts, each numbered 1..n with no gaps,
                                // and the requested episode must exist in TMDB's season.
                                if (seasonCounts == null || listingCounts == null || season < 1 || episode < 1) {
                                    return@target null
                                }
                                val tmdbSeasons = seasonCounts.keys.sorted()
                                val listingSeasons = listingCounts.keys.sorted()
                                if (tmdbSeasons != (1..tmdbSeasons.size).toList() ||
                                                listingSeasons != (1..listingSeasons.size).toList()
                                ) {
                                    return@target null
                                }
                                val requestedCount = seasonCounts[season]
                                if (requestedCount == null || episode > requestedCount) return@target null
                                // If TMDB and the listing agree on every season up to the
                                // requested one, positions are identical and no remap is needed.
                                if ((1..season).all { seasonCounts[it] == listingCounts[it] }) return@target null

                                // Cumulative starts: TMDB {1: 10, 2: 10} gives [0, 10, 20], and a
                                // listing {1: 20} gives [0, 20].
                                val tmdbOffsets =
                                        tmdbSeasons.runningFold(0) { acc, s -> acc + seasonCounts.getValue(s) }
                                val listingOffsets =
                                        listingSeasons.runningFold(0) { acc, s -> acc + listingCounts.getValue(s) }
                                val seasonStart = tmdbOffsets[season - 1]
                                val seasonEnd = tmdbOffsets[season]
                                val absolute = seasonStart + episode
                                if (absolute > listingOffsets.last()) return@target null
                                // listingOffsets starts at 0 and absolute is at least 1, so index
                                // is at least 1, and absolute is no more than the last offset, so
                                // index is never -1.
                                var index = listingOffsets.indexOfFirst { it >= absolute }

                                // The remap is trusted if earlier season boundaries line up, or if
                                // the totals agree and every listing boundary before the position
                                // is also a TMDB boundary. In the example S2E3, absolute is 13 and
                                // index is 1. Boundaries fail because 10 is not a listing offset,
                                // but totals pass, as 20 equals 20 and 0 and 20 are TMDB offsets.
                                val boundariesAligned =
                                        tmdbOffsets.filter { it <= seasonStart }.all { it in listingOffsets } &&
                                                (seasonEnd in listingOffsets ||
                                                        listingOffsets[index - 1] == seasonStart)
                                val totalsAligned =
                                        listingOffsets.last() == tmdbOffsets.last() &&
                                                listingOffsets.filter { it < absolute }.all { it in tmdbOffsets } &&
                                                listingOffsets[index] in tmdbOffsets
                                if (!boundariesAligned && !totalsAligned) return@target null

                                // Steps back to the listing season that contains the position. The
                                // example gives season 1, episode 13 − 0 = 13, so S2E3 maps to
                                // S1E13.
                                index--
                                val mapped = listingSeasons[index] to (absolute - listingOffsets[index])
                                if (mapped == requested) null else mapped
                            }

                    // Positional matches use the POSITION rule. If none match, the lookup loosens
                    // to any entry with the target episode number.
                    if (target != null) {
                        val positioned =
                                EpisodeMapper.findMatches(refs, requested, target, EpisodeMatchRule.POSITION) { ref ->
                                    ref.season == target.first && ref.episode == target.second
                                }
                        return@mapping positioned.ifEmpty {
                            EpisodeMapper.findLooseMatches(refs, requested) { ref -> ref.episode == target.second }
                        }
                    }

                    // An exact season and episode pair in the listing is used before any
                    // season-only or flattened fallback.
                    if (refs.any { it.season == season && it.episode == episode }) {
                        val exact =
                                EpisodeMapper.findMatches(refs, requested, requested, EpisodeMatchRule.EXACT) { ref ->
                                    ref.season == season && ref.episode == episode
                                }
                        return@mapping exact.ifEmpty {
                            EpisodeMapper.findLooseMatches(refs, requested) { ref -> ref.episode == episode }
                        }
                    }

                    // The requested season is listed but this episode number is not.
                    if (refs.any { it.season == season }) {
                        return@mapping EpisodeMapper.fallbackMatches(refs, requested)
                    }

                    // Listings without real seasons: season 0 only, or one flattened run.
                    if (season != 0 && refs.all { it.season <= 1 }) {
                        if (season == 1) {
                            // Accepted only when exactly one entry carries the requested episode
                            // number and EpisodeMapper judges the pairing plausible. Duplicates
                            // would be ambiguous.
                            val sameEpisode = refs.withIndex().filter { it.value.episode == episode }
                            if (sameEpisode.size == 1 &&
                                            EpisodeMapper.isPlausible(requested, sameEpisode.first().value, requested)
                            ) {
                                return@mapping listOf(
                                        EpisodeMapping(sameEpisode.first().index, EpisodeMatchRule.SEASON_ZERO)
                                )
                            }
                        } else {
                            val listedEpisodes = refs.map { it.episode }
                            val flatEpisode: Int? =
                                    run flat@{
                                        // Converts the request into an absolute episode using TMDB
                                        // counts. Any missing earlier season aborts.
                                        if (seasonCounts == null || season <= 1 || episode < 1) return@flat null
                                        val firstSeasonCount = seasonCounts[1] ?: return@flat null
                                        val earlierCounts =
                                                (1 until season).map { seasonCounts[it] ?: return@flat null }
                                        val requestedCount = seasonCounts[season]
                                        if (requestedCount == null || episode > requestedCount) return@flat null
                                        val highest =
                                                listedEpisodes.filter { it > 0 }.maxOrNull() ?: return@flat null
                                        // A listing whose highest episode is below the first TMDB
                                        // season's count plus 2 looks like a single season, not a
                                        // flattened run.
                                        if (highest < firstSeasonCount + 2) return@flat null
                                        // Example: TMDB {1: 10, 2: 10} and a season-0 listing
                                        // E1–20. A request for S2E3 gives 10 + 3 = 13, which is
                                        // listed, so episode 13 is chosen.
                                        val absolute = earlierCounts.sum() + episode
                                        if (absolute in listedEpisodes) absolute else null
                                    }
                            if (flatEpisode != null) {
                                val sameEpisode = refs.withIndex().filter { it.value.episode == flatEpisode }
                                if (sameEpisode.size == 1) {
                                    val only = sameEpisode.first().value
                                    if (EpisodeMapper.isPlausible(requested, only, only.season to flatEpisode)) {
                                        return@mapping listOf(
                                                EpisodeMapping(sameEpisode.first().index, EpisodeMatchRule.FLATTENED)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no earlier strategy returned, including season-zero and
                    // flattened cases that found no unique or plausible entry.
                    EpisodeMapper.fallbackMatches(refs, requested)
                }

        // Label and score come from the rule each mapping used, and callers rank by that score.
        return mappings.map { ResolverEpisodeMatch(items[it.index], it.rule.label, it.rule.score) }
    }

    /**
     * Run after a successful catalog fetch for this exact providerKey. It drops bindings whose
     * series id is missing from the new catalog, or whose stored title key differs from the item's
     * current one. A binding with a blank title key only needs its series to be listed.
     */
    private fun pruneSeriesBindings(providerKey: String, items: List<StreamSource>) {
        if (items.isEmpty()) return
        val itemsById = items.associateBy { it.streamId }
        // Matches the "<providerKey>|" start of keys from buildLookupKeys, so other providers'
        // bindings are left alone.
        val prefix = "$providerKey|"

        // A binding survives while its series is listed under the same title key.
        fun matchesBinding(binding: ResolverSeriesBindingRef): Boolean {
            val item = itemsById[binding.id]
            return item != null && (binding.titleKey.isBlank() || item.canonicalTitleKey == binding.titleKey)
        }

        synchronized(seriesBindingLock) {
            var changed = 0
            // Matching entries are copied to a list first, so the map can be changed while looping
            // over them.
            val scoped = seriesBindingMemory.entries.filter { it.key.startsWith(prefix) }
            for ((key, bindings) in scoped) {
                val survivors = bindings.filter(::matchesBinding)
                changed += bindings.size - survivors.size
                if (survivors.isEmpty()) {
                    seriesBindingMemory.remove(key)
                } else {
                    seriesBindingMemory[key] = survivors
                }
            }
            val raw = prefs.getString(seriesBindingPrefKey, null) ?: return
            val persisted =
                    runCatching {
                                iptvRepository.gson
                                        .fromJson(
                                                raw,
                                                PersistedSeriesBindings::class.java
                                        )
                            }
                            .getOrNull()
                            ?: return
            // Rebuilt in stored order. Other providers' keys are copied unchanged, and keys left
            // with no bindings are dropped.
            val next = LinkedHashMap<String, List<ResolverSeriesBindingRef>>()
            for ((key, bindings) in persisted.items) {
                if (!key.startsWith(prefix)) {
                    next[key] = bindings
                    continue
                }
                val survivors = bindings.filter(::matchesBinding)
                changed += bindings.size - survivors.size
                if (survivors.isNotEmpty()) next[key] = survivors
            }
            // Prefs are rewritten when any binding was dropped, counting drops from both memory
            // and prefs.
            if (changed > 0) {
                runCatching {
                    prefs.edit()
                            .putString(
                                    seriesBindingPrefKey,
                                    iptvRepository.gson
                                            .toJson(PersistedSeriesBindings(next))
                            )
                            .apply()
                }
            }
        }
    }
}
