/*
 * Answers kids-profile content questions for the active profile. It decides per-title stream
 * eligibility and runs paged kids catalog searches against PrimeHubApi. Both paths first check
 * that the profile is a kids profile and read the stored kids policy. They then build a cache key
 * from profile, revision and age limit, and consult an in-memory cache under one shared lock
 * before calling the API. Responses older than the policy revision or outside the age limit are
 * discarded, and only successful network responses are stored.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import app.di.ApiModule
import com.zenvaria.tv.data.model.KidsAge
import com.zenvaria.tv.data.model.KidsRuntimePolicy
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import app.core.DeviceModeUtils
import app.core.DeviceModeUtils.kidsPolicy
import app.core.dataStore
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubKidsEligibility
import app.sync3.isAgeAllowed

@Singleton
class KidsContentRepository @Inject constructor(
    private val context: Context,
    private val authRepositoryProvider: Provider<AuthRepository>,
    private val profileRepository: ProfileRepository,
    private val profileManager: ProfileManager,
    private val catalogRepository: CatalogRepository,
    private val primeHubAppApi: PrimeHubApi,
) {
    private val lock = Any()
    /**
     * Eligibility decisions keyed by profile, media type, TMDB id, revision and age limit; read
     * and written only while holding lock.
     */
    private val decisions = BoundedLinkedHashMap(64, 0.75f, true) as MutableMap<EligibilityKey, CachedDecision>
    /**
     * Search pages keyed by the pipe-joined string built in searchCatalog; guarded by the same
     * lock as decisions.
     */
    private val searchCache = StringValueCache(24, 0.75f, true) as MutableMap<String, CachedSearchPage>

    private companion object {
        // 15 minutes is 900000 ms; a decision stored 16 minutes ago (960000 ms) is treated as a
        // miss.
        private const val DECISION_MEMORY_TTL_MS = 15 * 60_000L
        private const val SEARCH_MEMORY_TTL_MS = 2 * 60_000L
    }

    suspend fun getKidsAgeLimit(): Int {
        // Falls back to 10 when there is no active profile.
        return profileRepository.getActiveProfile()?.validKidsAge ?: 10
    }

    suspend fun isProfileRestricted(): Boolean {
        // With no active profile nothing is restricted.
        val activeProfile = profileRepository.getActiveProfile() ?: return false
        return activeProfile.isKidsProfile
    }

    suspend fun getAuthHeader(): String? {
        val authRepository = authRepositoryProvider.get()
        val accessToken = authRepository.loadPrimeHubSessionToken()
            ?: authRepository.refreshAccessToken()
        // Uses the stored session token, refreshing only when none is stored; a blank or null
        // token yields no header.
        return if (accessToken.isNullOrBlank()) null else "Bearer $accessToken"
    }

    /**
     * Clears both caches under the lock used by the fetch paths, so a fetch never sees one map
     * cleared and the other not.
     */
    fun clearCaches() = synchronized(lock) {
        decisions.clear()
        searchCache.clear()
    }

    /** [clearCaches] under the name HomeStateCollector calls after the active profile was deleted. */
    fun reset() = clearCaches()

    /**
     * Never below 1. The catalog's term (the highest of CatalogRepository.getCatalogItems()'
     * seasonNumber) is lost with that member, so the kids policy's revision alone counts.
     */
    suspend fun getAvailabilityRevision(): Int = maxOf(
        getKidsPolicy().revision,
        1,
    )

    suspend fun fetchStreamResult(
        mediaType: MediaType,
        tmdbId: Int,
        forceRefresh: Boolean,
    ): PrimeHubKidsEligibility? {
        // Non-kids profiles get no eligibility object at all.
        if (!isProfileRestricted()) return null

        val policy = getKidsPolicy()
        if (!policy.enabled || tmdbId <= 0) return null

        // A missing or blank profile id shares the "default" slot in the key.
        val profileId = profileRepository.getActiveProfileId().orEmpty().ifBlank { "default" }
        val availabilityRevision = getAvailabilityRevision()
        val searchLimit = getKidsAgeLimit()
        val key = EligibilityKey(profileId, mediaType, tmdbId, availabilityRevision, searchLimit)
        val now = System.currentTimeMillis()

        // An expired entry is not removed here; a later successful fetch overwrites it under the
        // same key.
        if (!forceRefresh) synchronized(lock) {
            decisions.get(key)?.takeIf { now - it.storedAt <= DECISION_MEMORY_TTL_MS }?.let {
                return it.value
            }
        }

        val header = getAuthHeader() ?: return null
        // Cancellation is rethrown; any other failure counts as "no decision".
        val eligibility = try {
            val type = if (mediaType == MediaType.MOVIE) "movie" else "tv"
            withContext(Dispatchers.IO) { primeHubAppApi.getKidsEligibility(header, type, tmdbId, searchLimit) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Rethrows if the coroutine was cancelled while another exception was being thrown.
            currentCoroutineContext().ensureActive()
            null
        } ?: return null
        // A response whose revision is older than the local one, or whose age does not fit the
        // limit, is dropped without caching.
        if (
            eligibility.policyRevision < availabilityRevision ||
            !isAgeAllowed(searchLimit, eligibility.kidsAge)
        ) return null

        synchronized(lock) { decisions[key] = CachedDecision(eligibility, now) }
        return eligibility
    }

    suspend fun isEligibleForSource(
        mediaType: MediaType,
        tmdbId: Int,
        forceRefresh: Boolean,
    ): Boolean {
        // Non-kids profiles are always eligible. A kids profile needs both the eligible flag and
        // the status "ELIGIBLE".
        if (!isProfileRestricted()) return true

        val result = fetchStreamResult(mediaType, tmdbId, forceRefresh)
        return result != null &&
            result.eligible &&
            result.status == "ELIGIBLE"
    }

    /**
     * Emits a newly parsed policy only when it differs from the previous one.
     */
    fun observeSettings() = context.dataStore.data.map {
        KidsRuntimePolicy.parse(it[kidsPolicy].orEmpty())
    }.distinctUntilChanged()

    /**
     * Reads a single snapshot of the preferences rather than observing them.
     */
    suspend fun getKidsPolicy(): KidsRuntimePolicy {
        val kidsPolicyRaw = context.dataStore.data.first()[kidsPolicy]
        return KidsRuntimePolicy.parse(kidsPolicyRaw)
    }

    suspend fun searchCatalog(
        limit: Int,
        query: String,
        chip: String,
        cursor: String?,
    ): KidsSearchResult {
        if (!isProfileRestricted()) return KidsSearchResult(null, emptyList())

        val policy = getKidsPolicy()
        if (!policy.searchEnabled) return KidsSearchResult(null, emptyList())

        val profileId = profileRepository.getActiveProfileId().orEmpty().ifBlank { "default" }
        val availabilityRevision = getAvailabilityRevision()
        val searchLimit = getKidsAgeLimit()
        val normalizedQuery = query.trim().lowercase()
        val normalizedChip = chip.trim().lowercase().ifBlank { "todos" }

        val scopedPrefs = context.dataStore.data.first()
        
        // Per-profile source settings come from the same preferences snapshot. A blank mode
        // becomes "disabled", and the indexing flag below defaults to true.
        val sourceMode = (profileManager.get<String>(profileId, "catalog_source_availability_mode", scopedPrefs) ?: "").trim().lowercase().ifBlank { "disabled" }
        val sourceSignature = (profileManager.get<String>(profileId, "catalog_source_availability_signature", scopedPrefs) ?: "").trim()
        val sourceIndexing = scopedPrefs[DeviceModeUtils.getCatalogSourceAvailabilityIndexing()] ?: true
        
        val cacheKey = listOf(
            profileId,
            "KIDS",
            KidsAge.ageCacheToken(searchLimit),
            availabilityRevision.coerceAtLeast(1).toString(),
            sourceMode,
            sourceSignature.ifBlank { "none" },
            if (sourceIndexing) "index-on" else "index-off",
            normalizedChip,
            normalizedQuery,
            cursor.orEmpty(),
            limit.coerceIn(1, 40).toString(),
        ).joinToString("|")
        val now = System.currentTimeMillis()

        // Both a missing and an expired entry give null here, and that key is removed in either
        // case.
        val cached = synchronized(lock) {
            searchCache.get(cacheKey)
                ?.takeIf { now - it.storedAt <= SEARCH_MEMORY_TTL_MS }
                ?.value
                .also { if (it == null) searchCache.remove(cacheKey) }
        }

        // A header is fetched only on a cache miss. The network branch below runs only in that
        // case, so header is set whenever it is dereferenced.
        val header = if (cached == null) getAuthHeader() ?: return KidsSearchResult(null, emptyList()) else null

        val result = cached ?: (
            try {
                // The API receives the trimmed but not lowercased query and the raw limit.
                withContext(Dispatchers.IO) { primeHubAppApi.searchKidsCatalog(header!!, query.trim(), normalizedChip, cursor, limit, searchLimit) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            )?.also { response ->
            synchronized(lock) { searchCache[cacheKey] = CachedSearchPage(response, now) }
        } ?: return KidsSearchResult(null, emptyList())

        if (
            result.configRevision < availabilityRevision ||
            !isAgeAllowed(searchLimit, result.kidsAge)
        ) return KidsSearchResult(null, emptyList())

        // Keeps the first item for each media type and id pair. Only "tv" maps to TV and
        // everything else maps to MOVIE. The year is the first four characters of the release
        // date, and a vote of 7.46 is shown as "7.5" in the default locale's format.
        val items = result.items
            .distinctBy { it.mediaType to it.tmdbId }
            .map { item ->
                MediaItem(
                    id = item.tmdbId,
                    title = item.title,
                    overview = item.overview ?: "",
                    year = item.releaseDate?.take(4) ?: "",
                    releaseDate = item.releaseDate,
                    tmdbRating = if (item.voteAverage > 0) "%.1f".format(item.voteAverage) else "",
                    mediaType = if (item.mediaType == "tv") MediaType.TV else MediaType.MOVIE,
                    posterUrl = item.posterPath?.let { "${ApiModule.imageBase}t/p/w780$it" } ?: "",
                    backdropUrl = item.backdropPath?.let { "${ApiModule.imageBase}t/p/w1280$it" },
                    genreIds = item.genreIds,
                    uiNameLocalized = item.originalTitle,
                    popularity = item.popularity,
                )
            }

        // The server's next cursor is passed through unchanged for the following page request.
        return KidsSearchResult(result.nextCursor, items)
    }

    /** [clearCaches] under the name the profile switch's sweep (app/profile RefreshSuspend) calls. */
    fun clear() = clearCaches()
}
