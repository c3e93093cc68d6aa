/*
 * Decides which catalog items to show based on server-reported source availability, scoped to the
 * active profile. Both resolve methods turn items into PrimeHubAvailabilityReference values keyed
 * "movie:<id>" or "tv:<id>". They pass these to fetchAvailabilityStates, then filter the original
 * items by the returned decision. fetchAvailabilityStates reuses entries from the shared in-memory
 * states map and fetches the rest in batches. A configuration signature kept in DataStore ties
 * cached entries to the server's configuration. reportAvailability runs separately and uploads
 * single-item evidence for addon sources.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.DeviceModeUtils
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SourceCheckMode
import javax.inject.Provider
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubAvailabilityReference

class CatalogAvailabilityRepository(
    val context: Context,
    private val profileManager: ProfileManager,
    private val authRepositoryProvider: Provider<AuthRepository>,
    private val primeHubAppApi: PrimeHubApi
) {
    /**
     * Keyed "<active profile id>|<item key>", for example "p1|movie:603". It outlives a single
     * call, so later resolutions reuse entries until TTL, signature or forceRefresh invalidates
     * them.
     */
    private val states = ConcurrentHashMap<String, CachedState>()

    /**
     * Upper bound on references per fetchCatalogAvailability request: 130 missing items go out as
     * batches of 60, 60 and 10.
     */
    private val maxBatchSize = 60
    /**
     * Entries whose state is "UNKNOWN" expire after 20 s instead of 90 s, so they are asked for
     * again sooner.
     */
    private val knownStateTtlMs = 90_000L
    private val unknownStateTtlMs = 20_000L

    internal fun availabilityModeKey() = profileManager.profileKey("catalog_source_availability_mode")

    /**
     * Written at the end of fetchAvailabilityStates whenever the server returns a different
     * non-blank signature, and read at the start of the next call.
     */
    fun signatureKey() = profileManager.profileKey("catalog_source_availability_signature")

    private suspend fun loadSourceCheckMode(): SourceCheckMode = withContext(Dispatchers.IO) {
        val stored = context.dataStore.data.first()[availabilityModeKey()]
        // Read as the settings store it (wire value or name); missing or unrecognized is DISABLED.
        SourceCheckMode.parse(stored)
    }

    /**
     * Refresh is tried only when no session token is stored. A blank token from either source
     * yields null, which callers treat as unauthenticated.
     */
    suspend fun getAuthorizationHeader(): String? = authRepositoryProvider.get().run {
        val token = loadPrimeHubSessionToken() ?: refreshAccessToken()
        token?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
    }

    suspend fun resolveAvailability(
        items: List<MediaItem>,
        forceRefresh: Boolean
    ): CatalogAvailabilityFilterResult {
        // For a movie with id 603 the key is "movie:603". imdbId is lowercased and kept only as
        // "tt" plus 5–12 digits. Titles are trimmed and deduplicated case-insensitively, then
        // capped at 8. Year must parse and fall within 1888..2200.
        val scoredItems = items.map { item ->
            val key = "${if (item.mediaType == MediaType.MOVIE) "movie" else "tv"}:${item.id}"
            item to PrimeHubAvailabilityReference(
                key = key,
                mediaType = if (item.mediaType == MediaType.MOVIE) "movie" else "tv",
                tmdbId = item.id.takeIf { it > 0 },
                imdbId = item.imdbId?.trim()?.lowercase()?.takeIf { it.matches(Regex("^tt\\d{5,12}$")) },
                title = item.title.takeIf { it.isNotBlank() },
                titles = listOf(item.title, item.uiNameLocalized.orEmpty())
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .distinctBy { it.lowercase() }
                    .take(8),
                year = item.year?.toIntOrNull()?.takeIf { it in 1888..2200 }
            )
        }

        val decision = fetchAvailabilityStates(
            items = scoredItems.map { it.second },
            forceRefresh = forceRefresh
        )
        // Both lists keep input order. knownAvailableItems holds only items whose state is exactly
        // "AVAILABLE", judged separately from isAllowed.
        val filtered = scoredItems
            .filter { (_, reference) -> decision.isAllowed(reference.key) }
            .map { it.first }
        return CatalogAvailabilityFilterResult(
            items = filtered,
            mode = decision.mode,
            indexState = decision.indexState,
            unknownCount = decision.unknownCount,
            knownAvailableItems = scoredItems
                .filter { (_, reference) -> decision.getState(reference.key) == "AVAILABLE" }
                .map { it.first }
        )
    }

    /**
     * Same flow as resolveAvailability, but metadata comes from detailInfo. Without a detail
     * entry, a reference carries only key, media type and tmdbId. Alternate titles are cut to 180
     * characters each but are not deduplicated or counted down.
     */
    suspend fun resolveAvailabilityForItems(
        items: List<Pair<MediaType, Int>>,
        detailInfo: Map<Pair<MediaType, Int>, CollectionAvailability>?,
        forceRefresh: Boolean
    ): CatalogAvailabilityFilterResult {
        val scoredItems = items.map { item ->
            val (mediaType, tmdbId) = item
            val key = "${if (mediaType == MediaType.MOVIE) "movie" else "tv"}:$tmdbId"
            val detail = detailInfo?.get(item)
            item to PrimeHubAvailabilityReference(
                key = key,
                mediaType = if (mediaType == MediaType.MOVIE) "movie" else "tv",
                tmdbId = tmdbId.takeIf { it > 0 },
                imdbId = detail?.imdbId?.trim()?.lowercase()?.takeIf { it.matches(Regex("^tt\\d{5,12}$")) },
                title = detail?.title?.trim()?.takeIf { it.isNotBlank() }?.take(180),
                titles = detail?.altTitles.orEmpty().map { it.take(180) },
                year = detail?.releaseYear?.takeIf { it in 1888..2200 }
            )
        }
        val decision = fetchAvailabilityStates(
            items = scoredItems.map { it.second },
            forceRefresh = forceRefresh
        )
        return CatalogAvailabilityFilterResult(
            items = scoredItems
                .filter { (_, reference) -> decision.isAllowed(reference.key) }
                .map { it.first },
            mode = decision.mode,
            indexState = decision.indexState,
            unknownCount = decision.unknownCount,
            knownAvailableItems = scoredItems
                .filter { (_, reference) -> decision.getState(reference.key) == "AVAILABLE" }
                .map { it.first }
        )
    }

    /**
     * A logged-out user always gets DISABLED with the flag false. Otherwise the flag is true only
     * when the mode is not DISABLED and the indexing preference is on.
     */
    suspend fun getAvailabilityMode(isLoggedIn: Boolean): AvailabilityModeResult {
        if (!isLoggedIn) return AvailabilityModeResult(SourceCheckMode.DISABLED, false)
        val mode = loadSourceCheckMode()
        if (mode == SourceCheckMode.DISABLED) {
            return AvailabilityModeResult(mode, false)
        }
        return AvailabilityModeResult(mode, isCatalogSourceEnabled())
    }

    suspend fun reportAvailability(
        mediaType: MediaType,
        tmdbId: Int?,
        imdbId: String?,
        title: String?,
        year: Int?,
        sourceType: String?
    ) {
        // Only addon sources are reported; any other sourceType, including null, returns
        // immediately.
        if (sourceType != "addon") return

        val mode = loadSourceCheckMode()
        if (mode == SourceCheckMode.DISABLED) return
        if (!isCatalogSourceEnabled()) return

        // Without a TMDB id, derive a stable positive id from the remaining identifiers.
        val itemId = tmdbId
            ?: run {
                val digest = MessageDigest.getInstance("SHA-256")
                val seed = "${imdbId.orEmpty()}|${title.orEmpty()}|${year ?: 0}"
                val bytes = digest.digest(seed.toByteArray(Charsets.UTF_8))
                // Packs the first four digest bytes big-endian into an Int, then masks off the
                // sign bit. For example, bytes 80 00 00 05 (hex) give 0x80000005, which masks to
                // 5. A result of 0 becomes 1, so the id is always positive.
                val hashPart = bytes.take(4).fold(0) { acc, byte ->
                    (acc shl 8) or (byte.toInt() and 0xFF)
                }
                (hashPart and 0x7FFFFFFF).takeIf { it > 0 } ?: 1
            }
        val itemKey = "${if (mediaType == MediaType.MOVIE) "movie" else "tv"}:$itemId"
        val reference = PrimeHubAvailabilityReference(
            key = itemKey,
            mediaType = if (mediaType == MediaType.MOVIE) "movie" else "tv",
            tmdbId = tmdbId?.takeIf { it > 0 },
            imdbId = imdbId?.takeIf { it.matches(Regex("^tt\\d{5,12}$", RegexOption.IGNORE_CASE)) },
            title = title?.takeIf { it.isNotBlank() },
            titles = emptyList(),
            year = year?.takeIf { it in 1888..2200 }
        )
        // Nothing is uploaded unless there is a tmdbId or imdbId, or both a title and a year.
        if (reference.tmdbId == null && reference.imdbId == null && (reference.title == null || reference.year == null)) return
        val authorization = getAuthorizationHeader() ?: return
        // Upload failures are discarded, and the call returns normally either way.
        runCatching {
            primeHubAppApi.uploadAvailabilityEvidence(
                source = sourceType,
                authorization = authorization,
                items = listOf(reference)
            )
        }
    }

    private suspend fun fetchAvailabilityStates(
        items: List<PrimeHubAvailabilityReference>,
        forceRefresh: Boolean
    ): ResolvedDecision {
        val mode = loadSourceCheckMode()
        val availableKeys = items.size
        // A DISABLED mode or an empty list yields index state DISABLED and zero unknowns, without
        // reading preferences or the network.
        if (mode == SourceCheckMode.DISABLED || availableKeys <= 0) {
            return ResolvedDecision(
                mode = mode,
                states = emptyMap(),
                indexState = AvailabilityStatus.DISABLED,
                unknownCount = 0
            )
        }
        // With the indexing preference off, every input item counts as unknown and the index state
        // is UNKNOWN.
        if (!isCatalogSourceEnabled() || mode == SourceCheckMode.DISABLED || availableKeys <= 0) {
            return ResolvedDecision(
                mode = mode,
                states = emptyMap(),
                indexState = AvailabilityStatus.UNKNOWN,
                unknownCount = items.size
            )
        }

        // Keeps the first reference per key, so two "tv:1399" entries make one request and one
        // final state.
        val uniqueKeys = HashSet<String>()
        val requested = mutableListOf<PrimeHubAvailabilityReference>()
        items.forEach { item ->
            if (uniqueKeys.add(item.key)) requested += item
        }

        val accountScope = profileManager.getActiveProfileId()
        val storedSignature = context.dataStore.data.first()[signatureKey()] ?: ""
        var configurationSignature = storedSignature
        val now = System.currentTimeMillis()
        val resolved = mutableMapOf<String, CachedState>()
        val missing = mutableListOf<PrimeHubAvailabilityReference>()

        // Cached entries are reused only while their TTL holds and both signatures still match.
        requested.forEach { item ->
            val cached = states["$accountScope|${item.key}"]
            // When no signature is stored, a cached entry's signature is not checked. A
            // state-signature mismatch means the item's identifying data changed, which forces a
            // refetch. An "UNKNOWN" entry saved 25 s ago is refetched, while an "AVAILABLE" one of
            // the same age is reused.
            if (
                !forceRefresh &&
                cached != null &&
                (storedSignature.isBlank() || cached.configurationSignature == storedSignature) &&
                cached.stateSignature == computeStateSignature(item) &&
                now - cached.savedAtMs <= (if (cached.state == "UNKNOWN") unknownStateTtlMs else knownStateTtlMs)
            ) {
                resolved[item.key] = cached
            } else {
                missing += item
            }
        }

        // Starts from the index state of the most recently saved reused entry. Each fetched batch
        // below overwrites it.
        var latestIndexState = AvailabilityStatus.UNKNOWN
        resolved.values.maxByOrNull { it.savedAtMs }?.let {
            latestIndexState = it.indexState ?: AvailabilityStatus.UNKNOWN
        }

        if (missing.isNotEmpty()) {
            val authorization = getAuthorizationHeader()
            if (authorization == null) {
                // Without authorization, missing items are marked UNKNOWN only in this call's
                // result. They are not written to states, so the next call tries again.
                missing.forEach { item ->
                    resolved[item.key] = CachedState(
                        state = "UNKNOWN",
                        configurationSignature = storedSignature,
                        indexState = AvailabilityStatus.UNKNOWN,
                        stateSignature = computeStateSignature(item),
                        savedAtMs = now
                    )
                }
                latestIndexState = AvailabilityStatus.UNKNOWN
            } else {
                missing.chunked(maxBatchSize).forEach { batch ->
                    val result = runCatching {
                        primeHubAppApi.fetchCatalogAvailability(
                            configurationSignature = storedSignature.takeIf { it.isNotBlank() },
                            authorization = authorization,
                            items = batch
                        )
                    }.getOrNull()

                    // A failed batch marks its items UNKNOWN without caching them. return@forEach
                    // moves on to the next batch.
                    if (result == null) {
                        batch.forEach { item ->
                            resolved[item.key] = CachedState(
                                state = "UNKNOWN",
                                configurationSignature = storedSignature,
                                indexState = AvailabilityStatus.UNKNOWN,
                                stateSignature = computeStateSignature(item),
                                savedAtMs = now
                            )
                        }
                        latestIndexState = AvailabilityStatus.UNKNOWN
                        return@forEach
                    }

                    // Falls back to the stored signature when the server sends a blank one. The
                    // outer signature ends up as the last non-blank value across batches.
                    val batchConfigurationSignature = result.configurationSignature.takeIf { it.isNotBlank() }
                        ?: storedSignature
                    if (batchConfigurationSignature.isNotBlank()) {
                        configurationSignature = batchConfigurationSignature
                    }

                    val batchState = result.indexState.parseIndexState()
                    latestIndexState = batchState
                    batch.forEach { item ->
                        val normalizedState = result.statesByKey[item.key] ?: "UNKNOWN"
                        val cachedValue = CachedState(
                            state = normalizedState,
                            configurationSignature = batchConfigurationSignature,
                            indexState = batchState,
                            stateSignature = computeStateSignature(item),
                            savedAtMs = now
                        )
                        states["$accountScope|${item.key}"] = cachedValue
                        resolved[item.key] = cachedValue
                    }
                }
            }
        }

        // The server reported a new configuration signature: persist it and drop entries cached under an older one.
        if (configurationSignature.isNotBlank() && configurationSignature != storedSignature) {
            context.dataStore.edit { prefs ->
                prefs[signatureKey()] = configurationSignature
            }

            // Only this profile's entries under another signature are evicted; other profiles'
            // entries stay.
            val previousConfigurationScopeKeys = states.keys
                .filter { it.startsWith("$accountScope|") && states[it]?.configurationSignature != configurationSignature }

            previousConfigurationScopeKeys.forEach { states.remove(it) }

            // Results produced under the old signature in this call are dropped, so they fall to
            // "UNKNOWN" below. Any such drop marks the index state PARTIAL.
            val staleResolved = resolved.filterValues { it.configurationSignature != configurationSignature }
            staleResolved.keys.forEach { resolved.remove(it) }

            if (staleResolved.isNotEmpty()) {
                latestIndexState = AvailabilityStatus.PARTIAL
            }
        }

        // One state per unique key, so unknownCount counts distinct keys rather than input items.
        val finalStates = requested.associate { item ->
            item.key to (resolved[item.key]?.state ?: "UNKNOWN")
        }
        return ResolvedDecision(
            mode = mode,
            states = finalStates,
            indexState = latestIndexState,
            unknownCount = finalStates.values.count { it == "UNKNOWN" }
        )
    }

    suspend fun isCatalogSourceEnabled(): Boolean {
        // An absent preference counts as enabled.
        return context.dataStore.data.first()[DeviceModeUtils.getCatalogSourceAvailabilityIndexing()] ?: true
    }

    private fun computeStateSignature(reference: PrimeHubAvailabilityReference): String {
        // Builds "mediaType|tmdbId|imdbId|year" followed by the normalized titles, sorted. For
        // example, mediaType "movie", tmdbId 603, no imdbId, year 1999, with title "The Matrix"
        // and titles ["the matrix", "Matrix"], gives "movie|603||1999|matrix|the matrix". Title
        // order and case therefore do not change the signature.
        val signatureInput = buildString {
            append(reference.mediaType)
            append('|')
            append(reference.tmdbId ?: 0)
            append('|')
            append((reference.imdbId ?: "").lowercase())
            append('|')
            append(reference.year ?: 0)
            (listOfNotNull(reference.title) + reference.titles)
                .map { it.trim().lowercase() }
                .filter { it.isNotBlank() }
                .distinct()
                .sorted()
                .forEach { title ->
                    append('|')
                    append(title)
                }
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(signatureInput.toByteArray(Charsets.UTF_8))
        // Lowercase hex of the SHA-256 digest, always 64 characters.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
