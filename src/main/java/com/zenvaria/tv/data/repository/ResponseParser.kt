/*
 * Keeps a per-profile continue-watching list in memory and reads or writes watch progress through
 * a sync manager, keyed by the active auth token and profile key. Each read first captures a
 * HistoryReadScope holding the token, profile key and generation. Every cache write then rechecks
 * that scope under historyCacheLock, so results from a request that began before a profile switch,
 * sign-out or invalidateCache are dropped. Every progress JSON record is parsed by parseWatchItem,
 * and isInProgress decides which entries count as unfinished. Saves upload first and only then
 * patch the cached list in place.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.history.MediaRepository
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import provider.AuthRepositoryProvider
import app.sync2.Success
import app.sync2.SyncError
import app.sync2.SyncIdle
import app.sync2.SyncLoading
import app.sync2.UserSyncManager

class ContinueWatchingRepository(
    private val authRepositoryProvider: AuthRepositoryProvider,
    private val profileManager: ProfileManager,
    val userSyncRepository: UserSyncManager
) {
    /**
     * Snapshot of whom a read or save is for. The generation is compared with
     * historyCacheGeneration later, so a scope taken before invalidateCache can never read or
     * write the cache afterwards. Name and index are captured but play no part in validity checks.
     */
    private data class HistoryReadScope(
        val userId: String,
        val profileId: String,
        val profileName: Any?,
        val profileIndex: Any?,
        val generation: Long
    )

    /**
     * Guards the generation counter and the continue-watching cache writes; every call to
     * isCacheValid happens while this lock is held.
     */
    private val historyCacheLock = Any()
    /**
     * Last list written by updateCache or saveWatchProgress, for whichever profile wrote it; reads
     * go through the per-profile map instead.
     */
    @Volatile private var cachedContinueWatching: List<MediaRepository> = emptyList()
    /**
     * Continue-watching lists keyed by profile key; invalidateCache clears the whole map.
     */
    private val cachedContinueWatchingByProfile = ConcurrentHashMap<String, List<MediaRepository>>()

    /**
     * Cleared together with the continue-watching caches by invalidateCache.
     */
    private val cachedWatchHistoryByProfile = ConcurrentHashMap<String, List<MediaRepository>>()
    @Volatile private var cachedWatchHistory: List<MediaRepository> = emptyList()

    /**
     * Bumped by invalidateCache; a HistoryReadScope holding an older value fails isCacheValid.
     */
    private var historyCacheGeneration = 0L

    /**
     * A blank profile id maps to the fixed key default, so a session without a profile still gets
     * one cache slot.
     */
    private fun getProfileKey(): String {
        val id = profileManager.currentProfileId()
        return if (id.isBlank()) "default" else id
    }

    /**
     * Decides whether an item counts as unfinished, using the stored fraction if positive and
     * otherwise one derived from position over duration.
     */
    private fun isInProgress(item: MediaRepository): Boolean {
        val progressFrac = item.progress.coerceIn(0f, 1f)
        // Values above one day are treated as milliseconds.
        val durationSec = if (item.durationSeconds > 86_400L) {
            item.durationSeconds / 1000L
        } else {
            item.durationSeconds
        }
        val positionSec = if (item.positionSeconds > 86_400L) {
            item.positionSeconds / 1000L
        } else {
            item.positionSeconds
        }
        val derivedProgress = if (durationSec > 0L && positionSec > 0L) {
            (positionSec.toFloat() / durationSec.toFloat()).coerceIn(0f, 1f)
        } else {
            0f
        }
        // Example: progress 0, duration 5_400_000 and position 2_700_000 scale to 5400 s and 2700
        // s and give 0.5, so the item is in progress; a stored progress of 0.95 counts as
        // finished. With no usable fraction at all, any positive position still counts as in
        // progress.
        val effectiveProgress = if (progressFrac > 0f) progressFrac else derivedProgress
        return if (effectiveProgress > 0f) effectiveProgress < 0.9f else positionSec > 0L
    }

    /**
     * Returns null when no auth token is present, which makes syncContinueWatching return an
     * empty, unsuccessful result.
     */
    private fun currentCacheKey(): HistoryReadScope? {
        synchronized(historyCacheLock) {
            val userId = authRepositoryProvider.get().getAuthToken() ?: return null
            return HistoryReadScope(
                userId,
                getProfileKey(),
                profileManager.currentProfileName(),
                profileManager.currentProfileIndex(),
                historyCacheGeneration
            )
        }
    }

    /**
     * The caller must hold historyCacheLock. A scope is valid only if no invalidation has happened
     * since it was taken and the same profile key and auth token are still active.
     */
    private fun isCacheValid(scope: HistoryReadScope): Boolean {
        return scope.generation == historyCacheGeneration &&
            scope.profileId == getProfileKey() &&
            scope.userId == authRepositoryProvider.get().getAuthToken()
    }

    /**
     * Called from inside syncContinueWatching's synchronized block; JVM monitors are reentrant, so
     * the nested acquire succeeds. Returns an empty list instead of the items when the scope has
     * gone stale, so callers never get another profile's data.
     */
    private fun updateCache(scope: HistoryReadScope, items: List<MediaRepository>): List<MediaRepository> {
        synchronized(historyCacheLock) {
            if (!isCacheValid(scope)) return emptyList()
            cachedContinueWatching = items
            cachedContinueWatchingByProfile[scope.profileId] = items
            return items
        }
    }

    /**
     * Fallback when the owner fetch does not succeed. Entries are also filtered by userId, so a
     * list written under another token is not returned.
     */
    private fun getCachedContinueWatching(scope: HistoryReadScope): List<MediaRepository> {
        synchronized(historyCacheLock) {
            if (!isCacheValid(scope)) return emptyList()
            val items = cachedContinueWatchingByProfile[scope.profileId].orEmpty()
            return items.filter { it.userId == scope.userId }
        }
    }

    /**
     * Token and profile key joined by a bar; null when signed out.
     */
    fun cacheKeyString(): String? {
        return currentCacheKey()?.let { scope ->
            "${scope.userId}|${scope.profileId}"
        }
    }

    /**
     * Clears every in-memory list and bumps the generation, so in-flight reads and saves that
     * captured the old scope discard their results.
     */
    fun invalidateCache() {
        synchronized(historyCacheLock) {
            historyCacheGeneration += 1
            cachedContinueWatching = emptyList()
            cachedWatchHistory = emptyList()
            cachedContinueWatchingByProfile.clear()
            cachedWatchHistoryByProfile.clear()
        }
    }

    /**
     * [invalidateCache] under the name the profile switch calls (HomeStateCollector, the profile
     * picker after deleting the active profile): the next read comes from the active profile.
     */
    fun reset() = invalidateCache()

    /**
     * Drops the ownerReadySuccess flag and returns only the items.
     */
    suspend fun refreshContinueWatching(): List<MediaRepository> = syncContinueWatching().items

    /**
     * Returns every progress record of the current profile. Records that fail parsing are skipped,
     * and a missing pausedAt is filled from the event's updatedAtMs as an ISO-8601 instant.
     */
    suspend fun loadWatchHistory(): List<MediaRepository> {
        authRepositoryProvider.get().getAuthToken() ?: return emptyList()
        return userSyncRepository.pullProfileSnapshot("progress")
            .mapNotNull { event ->
                val item = parseItemFromJson(event.payload) ?: return@mapNotNull null
                when {
                    item.pausedAt != null -> item
                    event.updatedAtMs > 0L -> item.copy(pausedAt = Instant.ofEpochMilli(event.updatedAtMs).toString())
                    else -> item
                }
            }
    }

    suspend fun saveWatchProgress(
        mediaType: MediaType,
        mediaId: Int,
        title: String,
        posterPath: String?,
        backdropPath: String?,
        seasonNumber: Int?,
        episodeNumber: Int?,
        episodeTitle: String?,
        progress: Float,
        durationMs: Long,
        positionMs: Long,
        streamKey: String? = null,
        streamAddonId: String? = null,
        streamTitle: String? = null,
        musicSessionMetadata: JSONObject? = null,
        markWatched: Boolean = false
    ) {
        // Token and profile key are read before the upload so that, after the IO call, the code
        // can tell whether the user or profile changed meanwhile. If either changed, or the upload
        // reports it was not applied, the cache is left alone.
        val userId = authRepositoryProvider.get().getAuthToken() ?: return
        val profileKey = getProfileKey()
        val cacheScope = currentCacheKey()
        // The upload runs on Dispatchers.IO; its Boolean result gates the local cache patch.
        val uploadApplied = withContext(Dispatchers.IO) {
            userSyncRepository.uploadWatchProgress(
                mediaType = mediaType,
                profileKey = profileKey,
                tmdbId = mediaId,
                season = seasonNumber,
                episode = episodeNumber,
                title = title,
                posterPath = posterPath,
                backdropPath = backdropPath,
                episodeTitle = episodeTitle,
                durationMs = durationMs,
                positionMs = positionMs,
                streamKey = streamKey,
                streamAddonId = streamAddonId,
                streamTitle = streamTitle,
                musicSessionMetadata = musicSessionMetadata,
                markWatched = markWatched
            )
        }
        if (
            userId == authRepositoryProvider.get().getAuthToken() &&
            getProfileKey() == profileKey &&
            uploadApplied
        ) {
            // durationMs and positionMs go into the seconds fields as given; isInProgress divides
            // values above 86 400 by 1000 when reading them.
            val progressItem = MediaRepository(
                userId = userId,
                profileId = profileKey,
                mediaType = if (mediaType == MediaType.MOVIE) "movie" else "tv",
                itemId = mediaId,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                title = title,
                episodeTitle = episodeTitle,
                progress = progress,
                durationSeconds = durationMs,
                positionSeconds = positionMs,
                updatedAt = null,
                pausedAt = null,
                source = "profile:$profileKey:primehub",
                backdropPath = backdropPath,
                posterPath = posterPath,
                streamKey = streamKey,
                streamAddonId = streamAddonId,
                streamTitle = streamTitle
            )
            // updatedAt and pausedAt both receive the save time as an ISO-8601 string.
            val now = Instant.now().toString()
            val updatedItem = progressItem.copy(updatedAt = now, pausedAt = now)
            synchronized(historyCacheLock) {
                // A save whose scope has gone stale skips the patch, so invalidation during the
                // upload cannot write into a newer cache.
                if (cacheScope == null || !isCacheValid(cacheScope)) return@synchronized
                val existing = cachedContinueWatchingByProfile[profileKey].orEmpty()
                // Every older entry with the same media type and id is removed; seasons are not
                // compared, so for a show this drops its other episodes too. The new item goes to
                // the front only while in progress, so a finished item simply leaves the list.
                val updatedList = if (isInProgress(updatedItem)) {
                    listOf(updatedItem) + existing.filterNot {
                        it.mediaType == updatedItem.mediaType && it.itemId == updatedItem.itemId
                    }
                } else {
                    existing.filterNot {
                        it.mediaType == updatedItem.mediaType && it.itemId == updatedItem.itemId
                    }
                }
                cachedContinueWatching = updatedList
                cachedContinueWatchingByProfile[profileKey] = cachedContinueWatching
            }
        }
    }

    /**
     * Movies use the key movie:<id>; episodes need both season and episode, or the lookup returns
     * null. Syncs first if needed, then scans the snapshot for an exact key match.
     */
    suspend fun findProgressForMedia(
        mediaType: MediaType,
        tmdbId: Int,
        seasonNumber: Int?,
        episodeNumber: Int?
    ): MediaRepository? {
        authRepositoryProvider.get().getAuthToken() ?: return null
        userSyncRepository.syncIfNeeded()
        val entityKey = when (mediaType) {
            MediaType.MOVIE -> "movie:$tmdbId"
            else -> {
                val season = seasonNumber ?: return null
                val episode = episodeNumber ?: return null
                "tv:$tmdbId:s$season:e$episode"
            }
        }
        return userSyncRepository.pullProfileSnapshot("progress")
            .firstOrNull { it.entityKey == entityKey }
            ?.let { parseItemFromJson(it.payload) }
    }

    /**
     * Takes every progress record for the title, meaning the single movie key or every episode key
     * under the show prefix. Sorts them by newest updatedAtMs and returns the first parsed item
     * that isInProgress, or null.
     */
    suspend fun findFirstPlayableItem(
        tmdbId: Int,
        mediaType: MediaType
    ): MediaRepository? {
        authRepositoryProvider.get().getAuthToken() ?: return null
        userSyncRepository.syncIfNeeded()
        val movieKey = "movie:$tmdbId"
        val showPrefix = "tv:$tmdbId:s"
        return userSyncRepository.pullProfileSnapshot("progress")
            .asSequence()
            .filter { event ->
                when (mediaType) {
                    MediaType.MOVIE -> event.entityKey == movieKey
                    MediaType.TV -> event.entityKey.startsWith(showPrefix)
                }
            }
            .sortedByDescending { event -> event.updatedAtMs }
            .mapNotNull { event -> parseItemFromJson(event.payload) }
            .firstOrNull { item -> isInProgress(item) }
    }

    /**
     * Every parsed episode record for the show, in snapshot order, with no in-progress filter.
     */
    suspend fun observeShowProgress(tmdbId: Int): List<MediaRepository> {
        authRepositoryProvider.get().getAuthToken() ?: return emptyList()
        userSyncRepository.syncIfNeeded()
        val showPrefix = "tv:$tmdbId:s"
        return userSyncRepository.pullProfileSnapshot("progress")
            .asSequence()
            .filter { event -> event.entityKey.startsWith(showPrefix) }
            .mapNotNull { event -> parseItemFromJson(event.payload) }
            .toList()
    }

    /**
     * Unlike the other lookups, this neither checks the auth token nor calls syncIfNeeded; it
     * reads the snapshot as it stands.
     */
    suspend fun getProgressItem(mediaId: Int, seasonNumber: Int, episodeNumber: Int): MediaRepository? {
        val entityKey = "tv:$mediaId:s$seasonNumber:e$episodeNumber"
        val payload = userSyncRepository.pullProfileSnapshot("progress")
            .firstOrNull { it.entityKey == entityKey }
        return payload?.let { parseItemFromJson(it.payload) }
    }

    /**
     * Returns false when the episode already has a position or progress, or already appears in
     * watched_episodes. Otherwise it saves a marker entry with markWatched set and returns true.
     * Without an auth token it returns true without saving.
     */
    suspend fun markEpisodeWatchedIfNeeded(
        tmdbId: Int,
        title: String,
        posterPath: String?,
        backdropPath: String?,
        seasonNumber: Int,
        episodeNumber: Int
    ): Boolean {
        authRepositoryProvider.get().getAuthToken() ?: return true

        val existing = getProgressItem(tmdbId, seasonNumber, episodeNumber)
        if (existing != null) {
            // Same millisecond scaling as isInProgress: values above one day are divided by 1000.
            val existingPositionSeconds = if (existing.positionSeconds > 86_400L) {
                existing.positionSeconds / 1000L
            } else {
                existing.positionSeconds
            }
            if (existingPositionSeconds > 0L || existing.progress > 0f) return false
        }

        val entityKey = "tv:$tmdbId:s$seasonNumber:e$episodeNumber"
        val alreadyWatched = userSyncRepository.pullProfileSnapshot("watched_episodes")
            .any { it.entityKey == entityKey }
        if (alreadyWatched) return false

        // Progress 0.01 with zero duration and position counts as unfinished in isInProgress, so
        // if the upload applies, the cache patch puts this entry at the front.
        saveWatchProgress(
            mediaType = MediaType.TV,
            mediaId = tmdbId,
            title = title,
            posterPath = posterPath,
            backdropPath = backdropPath,
            seasonNumber = seasonNumber,
            episodeNumber = episodeNumber,
            episodeTitle = null,
            progress = 0.01f,
            durationMs = 0L,
            positionMs = 0L,
            markWatched = true
        )
        return true
    }

    /**
     * Enqueues removal only when a progress record exists with zero position and zero progress.
     * Every other case returns false, including when signed out.
     */
    suspend fun autoMarkEpisodeWatched(
        tmdbId: Int,
        seasonNumber: Int,
        episodeNumber: Int
    ): Boolean {
        authRepositoryProvider.get().getAuthToken() ?: return false
        val item = getProgressItem(tmdbId, seasonNumber, episodeNumber) ?: return false
        val positionSeconds = if (item.positionSeconds > 86_400L) {
            item.positionSeconds / 1000L
        } else {
            item.positionSeconds
        }
        if (positionSeconds > 0L || item.progress > 0f) return false
        userSyncRepository.enqueueProgressRemoval(
            mediaType = "tv",
            tmdbId = tmdbId,
            season = seasonNumber,
            episode = episodeNumber
        )
        return true
    }

    /**
     * The default mediaType is null when neither season nor episode is given, and TV otherwise.
     */
    suspend fun markWatched(
        mediaId: Int,
        seasonNumber: Int?,
        episodeNumber: Int?,
        mediaType: MediaType? = if (seasonNumber == null && episodeNumber == null) null else MediaType.TV
    ) {
        authRepositoryProvider.get().getAuthToken() ?: return
        // A TV call missing season or episode goes to markShowWatched with seasonNumber, which may
        // be null. A full episode or a movie enqueues removal of its progress record, and a null
        // type does nothing.
        if (mediaType == MediaType.TV && (seasonNumber == null || episodeNumber == null)) {
            userSyncRepository.markShowWatched(mediaId, seasonNumber)
        } else if (mediaType != null) {
            userSyncRepository.enqueueProgressRemoval(
                mediaType = if (mediaType == MediaType.MOVIE) "movie" else "tv",
                tmdbId = mediaId,
                season = seasonNumber,
                episode = episodeNumber
            )
        }
    }

    /**
     * Calls fetchIfOwner with windowSize 50 for the scope's user and profile. On Success it parses
     * the records, keeps only in-progress items and stores them if the scope is still valid.
     */
    suspend fun syncContinueWatching(): SyncContinueWatchingResult {
        val scope = currentCacheKey() ?: return SyncContinueWatchingResult(false, emptyList())
        val userId = scope.userId
        val profileId = scope.profileId
        return when (
            val authoritative = userSyncRepository.fetchIfOwner(
                windowSize = 50,
                activeUserId = userId,
                activeProfileId = profileId
            )
        ) {
            is Success -> {
                val parsed = authoritative.value
                    .mapNotNull { raw -> parseWatchItem(userId, profileId, raw) }
                    .filter { item -> isInProgress(item) }
                // The validity check and the cache write share one lock hold, so no invalidation
                // can land between them.
                val snapshot = synchronized(historyCacheLock) {
                    if (!isCacheValid(scope)) {
                        return@synchronized SyncContinueWatchingResult(false, emptyList())
                    }
                    SyncContinueWatchingResult(
                        ownerReadySuccess = true,
                        items = updateCache(scope, parsed)
                    )
                }
                snapshot
            }
            else ->
                SyncContinueWatchingResult(false, getCachedContinueWatching(scope))
        }
    }

    /**
     * Fields may sit under data or on the record itself, and entity values take precedence for
     * media type, show id, season and episode. Only movie or tv records with a positive
     * show_tmdb_id pass. A tv record also needs season and episode of zero or more: season 0 is
     * kept, while a missing value (default -1) rejects the record.
     */
    private fun parseWatchItem(userId: String, profileId: String, record: JSONObject): MediaRepository? {
        val entity = record.optJSONObject("entity")
        val rawData = record.optJSONObject("data")
        val data = rawData ?: record
        val mediaType = (entity?.optString("media_type")?.takeIf { it.isNotBlank() }
            ?: data.optString("media_type")).lowercase()
        val tmdbId = if (entity != null) {
            entity.optInt("show_tmdb_id", 0).takeIf { it > 0 } ?: data.optInt("show_tmdb_id", 0)
        } else {
            data.optInt("show_tmdb_id", 0)
        }
        if (mediaType !in setOf("movie", "tv") || tmdbId <= 0) return null

        val metadata = data.optJSONObject("metadata") ?: JSONObject()
        // Treats blank strings and the literal text null, in any case, as absent.
        fun JSONObject.optNonBlankString(key: String): String? {
            return optString(key).takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
        }
        val season = (entity?.optInt("season", -1)?.takeIf { it >= 0 }
            ?: data.optInt("season", -1).takeIf { it >= 0 })
        val episode = (entity?.optInt("episode", -1)?.takeIf { it >= 0 }
            ?: data.optInt("episode", -1).takeIf { it >= 0 })
        if (mediaType == "tv" && (season == null || episode == null)) return null

        // Negative duration and position are clamped to 0 below, and progress is clamped to the
        // range 0 to 1; for example, progress 1.4 becomes 1.0.
        val durationSeconds = data.optLong("duration_seconds", 0L)
        val positionSeconds = data.optLong("position_seconds", 0L)
        val progress = data.optDouble("progress", 0.0).toFloat().coerceIn(0f, 1f)
        val updatedAt = data.optNonBlankString("updated_at")
        val pausedAt = data.optNonBlankString("paused_at")
        return MediaRepository(
            userId = userId,
            profileId = profileId,
            mediaType = mediaType,
            itemId = tmdbId,
            seasonNumber = season,
            episodeNumber = episode,
            title = metadata.optNonBlankString("title"),
            episodeTitle = metadata.optNonBlankString("episode_title"),
            progress = progress,
            durationSeconds = durationSeconds.coerceAtLeast(0L),
            positionSeconds = positionSeconds.coerceAtLeast(0L),
            updatedAt = updatedAt,
            pausedAt = pausedAt,
            source = "sync_v2",
            backdropPath = metadata.optNonBlankString("backdrop_path"),
            posterPath = metadata.optNonBlankString("poster_path"),
            streamKey = metadata.optNonBlankString("stream_key"),
            streamAddonId = metadata.optNonBlankString("stream_addon_id"),
            streamTitle = metadata.optNonBlankString("stream_title")
        )
    }

    /**
     * Fills the owner fields from the current token (empty if signed out) and the current profile
     * key, not from values in the record.
     */
    internal fun parseItemFromJson(record: JSONObject): MediaRepository? {
        val userId = authRepositoryProvider.get().getAuthToken().orEmpty()
        return parseWatchItem(userId, getProfileKey(), record)
    }

    /** [reset] under the name the profile switch's sweep (app/profile RefreshSuspend) calls. */
    fun clear() = reset()
}
