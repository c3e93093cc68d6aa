package app.home

import app.core.dataStore
import app.di.ApiModule
import app.sync2.UserSyncManager
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.NextEpisode
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.continueWatchingNeedsEnrichment
import com.zenvaria.tv.data.repository.ContinueWatchingRepository
import com.zenvaria.tv.data.repository.TraktRepository
import com.zenvaria.tv.data.repository.history.MediaRepository
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope

/*
 * What the home's continue-watching refresh (RefreshContinueWatchingCoroutine.kt,
 * refreshContinueWatchingOnly) calls on the view model and its repositories and the tree lacks,
 * written from that caller, its neighbours (ContinueWatchingMerge, ProfileSwitchClear, HeroActions,
 * ContinueWatchingLoader) and ContinueWatchingRepository (ResponseParser.kt). The row's entries come
 * from the profile's progress mirror of the user sync (ContinueWatchingRepository.syncContinueWatching);
 * with the list service (Trakt) connected, the repository's ContinueWatchingLoader makes the cards
 * ([ContinueWatchingLoad.rows]; app/home/ContinueWatchingLoader applies them, HomeTraktContinueWatching.kt).
 */

/**
 * The shortest time between two continue-watching fetches that are not forced (elapsedRealtime
 * scale, compared with [HomeViewModel.lastFetchTime]). Guess: 30 s.
 */
const val MIN_REFRESH_MS: Long = 30_000L

/**
 * One continue-watching load ([loadContinueWatching]): the profile's progress records ([items]),
 * where they came from ([source]), whether the list service was asked ([traktFetched]) and whether
 * it reported its watched history cleared ([traktWatchedCleared]).
 */
data class ContinueWatchingLoad(
    val items: List<MediaRepository>,
    val source: String,
    val traktFetched: Boolean,
    val traktWatchedCleared: Boolean,
    /**
     * The home loader's side (app/home/ContinueWatchingLoader): the cards of the list service's
     * continue-watching load (the repository's ContinueWatchingLoader over progress, Trakt's playback
     * and the watched history; a cached row's cards for [HomeViewModel.loadCachedContinueWatching]).
     */
    val rows: List<MediaItem> = emptyList(),
    /** The title keys ([continueWatchingKey]) of [rows]: the cards that came with the list service. */
    val itemKeys: Set<String> = emptySet(),
    /** Fresh list-service cards that replace earlier (cached or profile) cards on screen. */
    val shouldRetry: Boolean = false,
    /** The row showed cards when this load began (an empty load then clears it). */
    val hadContinueItems: Boolean = false,
)

/**
 * The title key of a continue-watching card: "movie:550", "tv:1399" (one card per title), the
 * prefix of the user sync's progress keys (UserSyncManager.buildMediaKey), so that a progress key
 * maps onto its card ([getRemovedKeys]).
 */
fun continueWatchingKey(mediaType: MediaType, id: Int): String =
    (if (mediaType == MediaType.TV) "tv" else "movie") + ":" + id

/** The title key ([continueWatchingKey]) of a user-sync progress key ("tv:1399:s1:e2" gives "tv:1399"). */
internal fun progressTitleKey(entityKey: String): String = entityKey.split(':').take(2).joinToString(":")

/**
 * The first step of the row-only refreshes (continue watching, favourite TV, football): a full home
 * load that is running ([HomeViewModel.refreshJob2]) finishes first, so that its publish does not
 * come after the row's; called from that load itself it goes on at once. Guess: the refreshers'
 * common wait, whose body is not in the tree.
 */
suspend fun HomeViewModel.delayBeforeRefresh() {
    val running = refreshJob2 ?: return
    if (running === currentCoroutineContext()[Job] || !running.isActive) return
    running.join()
}

/**
 * How many progress entries the profile's mirror holds ([lastContinueWatchingCount] keeps it with
 * the row); null without a sync scope (an account that is not the backend's).
 */
suspend fun HomeViewModel.fetchContinueWatchingCount(): Int? = withContext(ioDispatcher) {
    val sync = continueWatchingRepository.userSyncRepository
    if (sync.currentScope() == null) null else sync.pullProfileSnapshot("progress").size
}

/**
 * Loads the profile's continue-watching records: the titles in progress of its progress mirror
 * (ContinueWatchingRepository.syncContinueWatching; a forced load drops the repository's cache
 * first, so a failed read cannot fall back on an older list).
 */
suspend fun HomeViewModel.loadContinueWatching(force: Boolean): ContinueWatchingLoad {
    if (force) continueWatchingRepository.invalidateCache()
    val result = continueWatchingRepository.syncContinueWatching()
    val hadRow = uiState.value.categories.any { it.id == "continue_watching" && it.items.isNotEmpty() }
    val library = watchSyncRepository
    val traktConnected = library != null &&
        runCatching { traktRepository.observeConnection().first() }.getOrDefault(false)
    if (library == null || !traktConnected) {
        return ContinueWatchingLoad(
            items = result.items,
            source = if (result.ownerReadySuccess) "sync_v2" else "cache",
            traktFetched = false,
            traktWatchedCleared = false,
            hadContinueItems = hadRow,
        )
    }
    // The list service is connected: the repository's loader reconciles the profile's progress,
    // Trakt's paused titles and the watched history into one card per title (feed order); the shows
    // hidden from progress on Trakt stay out (TraktRepository.fetchHiddenShowIds). The watched
    // shows' next-up episodes follow (ShowProgressSyncJob), for the shows not in the row already
    // nor hidden (their show keys are the processed keys); specials with the profile's
    // "include_specials".
    val cards = withContext(ioDispatcher) {
        val hiddenShows = traktRepository.fetchHiddenShowIds()
        val loaded = com.zenvaria.tv.data.repository.ContinueWatchingLoader(library) { }.load()
            .filterNot { it.mediaType == MediaType.TV && it.id in hiddenShows }
        val includeSpecials = appContext.dataStore.data.first()[profileManager.booleanKey("include_specials")] ?: false
        val processedKeys = (loaded.filter { it.mediaType == MediaType.TV }.map { it.id } + hiddenShows)
            .map { "${MediaType.TV}:$it" }.toSet()
        loaded + traktRepository.fetchNextUpCandidates(includeSpecials, processedKeys).map { it.item.toMediaItem() }
    }.take(12)
    return ContinueWatchingLoad(
        items = result.items,
        source = "trakt",
        traktFetched = true,
        traktWatchedCleared = false,
        rows = cards,
        itemKeys = cards.map { continueWatchingKey(it.mediaType, it.id) }.toSet(),
        shouldRetry = true,
        hadContinueItems = hadRow,
    )
}

/** An ISO-8601 time as epoch milliseconds; 0 when absent or unreadable. */
private fun isoMillis(value: String?): Long =
    value?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L

/** A TMDB image path as a URL (a full URL stays as it is). */
private fun tmdbImage(path: String?, size: String): String? = when {
    path.isNullOrBlank() -> null
    path.startsWith("http") -> path
    else -> "${ApiModule.imageBase}t/p/$size$path"
}

/**
 * One card per title (ContinueWatchingLoader: "keep the furthest real user state per title"): of
 * a title's records the newest (paused or updated last) wins, a show's thus on the episode watched
 * last; the cards are newest first. Keys of records from the list service are kept in
 * [HomeViewModel.traktContinueWatchingKeys] ([HomeViewModel.isTraktSource]).
 */
fun HomeViewModel.mergeProgress(items: List<MediaRepository>): List<ContinueWatchingItem> {
    val newest = items
        .groupBy { continueWatchingKey(if (it.mediaType == "tv") MediaType.TV else MediaType.MOVIE, it.itemId) }
        .mapValues { (_, records) -> records.maxByOrNull { isoMillis(it.pausedAt ?: it.updatedAt) }!! }
    traktContinueWatchingKeys = newest.filterValues { it.source.contains("trakt", ignoreCase = true) }.keys
    return newest.values
        .sortedByDescending { isoMillis(it.pausedAt ?: it.updatedAt) }
        .map { record ->
            ContinueWatchingItem(
                id = record.itemId,
                title = record.title.orEmpty(),
                type = if (record.mediaType == "tv") MediaType.TV else MediaType.MOVIE,
                poster = tmdbImage(record.posterPath, "w500"),
                backdrop = tmdbImage(record.backdropPath, "w1280"),
                season = record.seasonNumber,
                episode = record.episodeNumber,
                updatedAt = isoMillis(record.pausedAt ?: record.updatedAt),
                watchProgress = record.watchProgressPercent(),
            )
        }
}

/**
 * The home card of a continue-watching entry: its title, art and text; a show's episode goes in
 * the subtitle ("T2:E3"; guess at the form).
 */
fun ContinueWatchingItem.toMediaItem(): MediaItem = MediaItem(
    id = id,
    title = title,
    subtitle = if (type == MediaType.TV && season != null && episode != null) "T$season:E$episode" else "",
    overview = overview,
    year = year,
    mediaType = type,
    posterUrl = poster.orEmpty(),
    backdropUrl = backdrop,
    watchProgress = watchProgress,
    nextEpisode = if (type == MediaType.TV && season != null && episode != null) NextEpisode(season, episode) else null,
)

/**
 * After the row changed: the pending selection goes (as the other row publishers do, see
 * [HomeViewModel.clearPendingSelection]) and the launcher's rows (continue watching) are asked to be
 * published again, as HeroActions does after a progress refresh.
 */
fun HomeViewModel.onContinueWatchingUpdated() {
    clearPendingSelection()
    launcherRepository.refresh()
}

/** Marks whether a home refresh is under way ([CatalogState.isRefreshing]). */
fun HomeViewModel.setRefreshing(refreshing: Boolean) {
    if (_uiState.value.isRefreshing != refreshing) _uiState.value = _uiState.value.copy(isRefreshing = refreshing)
}

/**
 * Keeps [continueWatchingItems] as [profileId]'s published continue-watching entries
 * ([HomeViewModel.publishedContinueWatching], blank as "default"); an empty list drops them
 * (ProfileSwitchClear, a cleared history).
 */
fun HomeViewModel.publishCategories(profileId: String, continueWatchingItems: List<ContinueWatchingItem>) {
    val key = profileId.ifBlank { "default" }
    if (continueWatchingItems.isEmpty()) publishedContinueWatching.remove(key) else publishedContinueWatching[key] = continueWatchingItems
}

/**
 * Fills in what the progress records lack (poster, backdrop, overview, year) from the movie
 * database's details, then puts the filled cards in the row, in place, while [profileId] is still
 * the active profile and the row still shows these entries. A title whose details fail keeps its
 * card as it is. [source] only names the load in the log.
 */
fun HomeViewModel.scheduleContinueWatchingEnrichment(
    entries: List<ContinueWatchingItem>,
    source: String,
    profileId: String,
) {
    val missing = entries.filter(::continueWatchingNeedsEnrichment)
    if (missing.isEmpty()) return
    continueWatchingEnrichJob?.cancel()
    continueWatchingEnrichJob = viewModelScope.launch {
        val details = HashMap<String, MediaItem>()
        for (entry in missing) {
            val item = try {
                withContext(ioDispatcher) {
                    if (entry.type == MediaType.TV) mediaDetailsRepository.getTvDetails(entry.id)
                    else mediaDetailsRepository.getMovieDetails(entry.id)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                app.core.AppLogger.warn("HomeVM", "continue watching details ($source) ${entry.type} ${entry.id}", e)
                null
            } ?: continue
            details[continueWatchingKey(entry.type, entry.id)] = item
        }
        if (details.isEmpty() || !isSameProfile(profileId) || lastContinueWatchingEntries != entries) return@launch
        val filled = entries.map { entry ->
            val item = details[continueWatchingKey(entry.type, entry.id)] ?: return@map entry
            entry.copy(
                title = entry.title.ifBlank { item.title },
                poster = entry.poster ?: item.posterUrl.takeIf { it.isNotBlank() },
                backdrop = entry.backdrop ?: item.backdropUrl,
                overview = entry.overview.ifBlank { item.overview },
                year = entry.year.ifBlank { item.year },
            )
        }
        val categories = uiState.value.categories.toMutableList()
        val index = categories.indexOfFirst { it.id == "continue_watching" }
        if (index < 0) return@launch
        val cards = filled.map { it.toMediaItem() }
        cards.forEach(mediaRepository::cacheMediaItem)
        categories[index] = categories[index].copy(items = cards)
        lastContinueWatchingEntries = filled
        cachedContinueWatchingItems = cards
        uiState.value = uiState.value.copy(categories = categories)
        publishCategories(profileId, filled)
    }
}

/**
 * Whether the profile's synced changes are still waiting for upload (pending mutations of its
 * outbox); false without a sync scope.
 */
suspend fun UserSyncManager.isSyncPending(): Boolean = withContext(Dispatchers.IO) {
    val scope = currentScope() ?: return@withContext false
    store.countPendingMutations(scope.accountId, scope.profileId) > 0
}

/** Whether the profile has any progress of its own in its mirror (a flow of one value). */
fun ContinueWatchingRepository.hasLocalHistoryFlow(): Flow<Boolean> = flow {
    emit(loadWatchHistory().isNotEmpty())
}

/**
 * The title keys ([continueWatchingKey]) whose progress the profile removed and the backend has
 * not taken yet: the pending "delete" mutations of its progress domain (UserSyncManager.enqueueProgressRemoval).
 */
suspend fun ContinueWatchingRepository.getRemovedKeys(): Set<String> = withContext(Dispatchers.IO) {
    val sync = userSyncRepository
    val scope = sync.currentScope() ?: return@withContext emptySet()
    sync.store.readableDatabase.rawQuery(
        "SELECT entity_key FROM user_sync_outbox WHERE account_id=? AND profile_id=? AND domain=? AND operation=? AND state='pending'",
        arrayOf(scope.accountId, scope.profileId, "progress", "delete"),
    ).use { cursor ->
        val keys = HashSet<String>()
        while (cursor.moveToNext()) keys += progressTitleKey(cursor.getString(0))
        keys
    }
}

/**
 * Drops what the list service's repository keeps loaded for the profile (its watched set,
 * [TraktRepository.invalidateCache]) after the service reported the history cleared.
 */
fun TraktRepository.clearLocalMediaCaches() = invalidateCache()
