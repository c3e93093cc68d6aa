/*
 * Keeps the live-TV screen state in one StateFlow and drives playlist loading, category loading,
 * EPG (now/next programme) fetching and stream URL resolution through IptvRepository. Every state
 * write goes through setUiState or setUiStateIfCurrent. Both compare-and-set the flow and rebuild
 * the channel lookup maps in a background job when the channel list, grouping or selection
 * changes. EPG requests pass from queueVisibleEpg and queueEpg into a lock-guarded queue that one
 * worker coroutine drains, and an in-flight set stops two fetches of the same channel. The
 * refresh, cache-warm and disk paths all merge their results through applyEpgUpdates. The playback
 * and foreground flags hold back or defer that work, and resumeDeferredEpg replays it later.
 */
package app.sync

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import category.CategoryLoader
import com.zenvaria.tv.data.model.ChannelNowNext
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.model.IptvChannel
import com.zenvaria.tv.data.model.IptvSnapshot
import com.zenvaria.tv.data.repository.CloudSyncRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.TvSessionState
import core.EpgTime
import app.dns.NetworkMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.livetv.LiveTvCache
import livetv.LiveTvWindow
import livetv.mergeNowNext
import planning.configKey
import planning.configSignature
import planning.epgPriorityChannelIds
import planning.hasEpgUrl
import planning.isLargePlaylist
import planning.orderedGroupNames
import planning.updateStateOffMain
import java.util.concurrent.atomic.AtomicBoolean

/**
 * networkMonitor is only used to expose its isOnline flow; the two repositories are public so
 * outside code can reach them directly.
 */
class TvViewModel(
    val iptvRepository: IptvRepository,
    private val cloudSyncRepository: CloudSyncRepository,
    networkMonitor: NetworkMonitor,
    val liveTvWindowRepository: LiveTvCache
) : ViewModel() {
    /**
     * Callers never set channelsById, groupNames or channelsByGroup themselves:
     * setUiStateIfCurrent overwrites them with the current values and rebuilds them
     * asynchronously.
     */
    private val _uiState = MutableStateFlow(TvUiState())
    val uiState: StateFlow<TvUiState> = _uiState.asStateFlow()
    val networkStatus: Flow<Boolean> = networkMonitor.isOnline
    /**
     * The loader is given a reader for the current state, a callback that runs loadCategory with
     * prefetch=true, and a predicate that accepts any non-blank category name.
     */
    val categoryLoader = CategoryLoader(
        viewModelScope,
        { _uiState.value },
        { category: String -> loadCategory(category, true) },
        { category: String -> category.isNotBlank() }
    )
    /**
     * Set by loadPlaylist's compareAndSet so only one load coroutine is launched at a time, and
     * reset when that job completes.
     */
    val loadStarted = AtomicBoolean(false)
    /**
     * Guards epgQueue, priorityChannelId, epgQueueSignature and epgQueueUrgent, which queueEpg and
     * takeEpgBatch both read and write.
     */
    val epgQueueLock = Any()
    /**
     * Serialises repository snapshot loads inside loadPlaylist, so a replayed forced reload waits
     * for any load still holding it.
     */
    val loadMutex = Mutex()
    /**
     * Insertion-ordered and duplicate-free, so channels are fetched in the order they were queued
     * and re-queuing an id does not move it.
     */
    val epgQueue = LinkedHashSet<String>()
    /**
     * Filled by deferEpgRefresh (at most 3200 ids) and emptied by resumeDeferredEpg, which passes
     * them to refreshEpg as priority ids.
     */
    val deferredEpgIds = LinkedHashSet<String>()
    /**
     * Last focus-refresh time per channel. A LinkedHashMap keeps insertion order and re-putting a
     * key does not move it, so the eviction in refreshFocusedEpg removes the channel first
     * requested longest ago.
     */
    val epgFocusRequests = LinkedHashMap<String, Long>()
    /**
     * Same scheme as epgFocusRequests, used by maybeRefreshCatchupEpg with a 45 s throttle and 120
     * entries.
     */
    val catchupEpgRequests = LinkedHashMap<String, Long>()
    /**
     * Guards inFlightEpgIds; claimEpgIds and releaseEpgIds must always be used as a pair.
     */
    val inFlightLock = Any()
    val inFlightEpgIds = LinkedHashSet<String>()
    /**
     * Maps an unresolved portal URL to its resolved stream URL; it is locked on itself and capped
     * at 200 entries by evicting the earliest inserted key.
     */
    val resolvedStreamCache = LinkedHashMap<String, String>()

    /**
     * For epgQueueJob, epgWarmJob, epgRefreshJob, deferredEpgJob and categoryJob, completion
     * handlers clear the handle only if it still refers to the same job, so a newer job started
     * meanwhile stays tracked.
     */
    var loadJob: Job? = null
    var syncJob: Job? = null
    var backgroundRefreshJob: Job? = null
    @Volatile
    var categoryJob: Job? = null
    /**
     * Identifies the category request in flight so loadCategory can ignore an identical repeat.
     */
    var categoryRequestKey: String? = null
    /**
     * Label of the category whose result may still be applied; a newer loadCategory call changes
     * it, so older jobs see the mismatch and discard their result.
     */
    @Volatile
    var activeCategory: String? = null
    /**
     * Key of the prefetch currently running, or null for a user request; a later request for a
     * different key cancels it through categoryLoader.
     */
    var pendingCategory: String? = null
    /**
     * Normalized user choice, with "all" standing for no filter; prefetched results are applied
     * only when they match it.
     */
    var selectedCategory: String? = null
    /**
     * Set when a forced load arrives while another load runs; the running job's completion handler
     * clears it and starts one forced reload.
     */
    var reloadRequested: Boolean = false
    var importJob: Job? = null
    var epgDiskJob: Job? = null
    var lastSyncKey: String? = null
    var epgQueueJob: Job? = null
    /**
     * Together with lastEpgQueueAt, makes queueEpg ignore a call whose key matches the previous
     * one within 20 seconds.
     */
    var lastEpgQueueKey: String? = null
    var lastEpgQueueAt: Long = 0L
    /**
     * Channel that takeEpgBatch puts first in the next batch; it is cleared once that id is no
     * longer queued.
     */
    var priorityChannelId: String? = null
    /**
     * Order-independent signature of the last accepted request; a call with a different signature
     * replaces the queue instead of appending to it.
     */
    var epgQueueSignature: String? = null
    var epgQueueUrgent: Boolean = false
    /**
     * Dedupes queueVisibleEpg runs; init resets it on every config change so the new config always
     * queues again.
     */
    var lastVisibleEpgKey: String? = null
    /**
     * epgWarmKey stops warmEpgCache from restarting identical work; it is cleared when warming is
     * interrupted in the background.
     */
    var epgWarmJob: Job? = null
    var epgWarmKey: String? = null
    /**
     * epgRefreshKey stops startEpgRefresh from repeating an unforced refresh under unchanged
     * conditions; it is nulled when a refresh is interrupted so the resumed run is not skipped.
     */
    var epgRefreshJob: Job? = null
    var epgRefreshKey: String? = null
    var lastRefreshAt: Long = 0L
    var lastSyncAt: Long = 0L
    /**
     * While true, queueEpg shrinks its batches, refreshEpg defers, and startBackgroundRefresh does
     * nothing.
     */
    var isPlaybackActive: Boolean = false
    /**
     * Marks that an EPG refresh was skipped or interrupted; resumeDeferredEpg uses it to decide
     * whether to replay.
     */
    var epgRefreshDeferred: Boolean = false
    var deferredEpgJob: Job? = null
    var derivedStateJob: Job? = null
    /**
     * Bumped on every structural state change; a derived-state job whose revision is no longer
     * current discards its result.
     */
    var stateRevision: Long = 0L
    /**
     * The id and time of the last toggle let toggleFavorite ignore a repeat of the same channel
     * within 700 ms.
     */
    var lastFavoriteToggleId: String? = null
    var lastFavoriteToggleAt: Long = 0L
    /**
     * Cleared whenever a new snapshot is applied or a foreground reload is forced.
     */
    @Volatile
    var cachedWindow: LiveTvWindow? = null
    @Volatile
    var cachedWindowKey: String? = null
    /**
     * Read and reset by setForeground; when set and no load is running, the app forces a playlist
     * reload on return to the foreground.
     */
    var reloadOnForeground: Boolean = false
    /**
     * Set when cache warming was requested or interrupted while in the background; setForeground
     * replays warmEpgCache once.
     */
    var epgWarmPending: Boolean = false
    /**
     * Starts false and becomes true at the end of init; queueVisibleEpg and warmEpgCache do
     * nothing while it is false.
     */
    @Volatile
    var isForeground: Boolean = false

    /**
     * Starts the cached-snapshot load, a normal playlist load, the disk EPG load and three
     * collectors. Both loadPlaylist(false) here and the network collector can fire at startup, but
     * loadStarted makes the second call fall through without launching a second load.
     */
    init {
        viewModelScope.launch { ensureSnapshotLoaded() }
        viewModelScope.launch {
            // StateFlow-like sources emit their current value first, so an online device with an
            // empty list can request a load immediately.
            networkStatus.collect { online ->
                if (online && _uiState.value.snapshot.channels.isEmpty()) loadPlaylist(false)
            }
        }
        viewModelScope.launch { loadPlaylist(false) }
        viewModelScope.launch {
            // Emits the current config once at start and then only on real changes, each time
            // forcing queueVisibleEpg to rerun by resetting its key.
            uiState.map { it.config }.distinctUntilChanged().collect {
                lastVisibleEpgKey = null
                queueVisibleEpg()
            }
        }
        viewModelScope.launch { loadEpgFromDiskCache() }
        viewModelScope.launch {
            // Each cloud sync event forces a reload; loadPlaylist turns events that arrive during
            // a load into one follow-up reload.
            cloudSyncRepository.syncEvents.collect { loadPlaylist(true) }
        }
        isForeground = true
    }

    /**
     * Resolves against the state at call time and may fall back to a repository lookup for ids
     * that are not in memory.
     */
    fun resolveChannelsForIds(channelIds: Collection<String>): List<IptvChannel> =
        resolveChannels(channelIds, _uiState.value)

    /**
     * Reads only the first settings emission and keeps the EPG URLs of enabled playlists with EPG
     * on, a non-blank URL and a cache that EpgTime does not consider fresh.
     */
    suspend fun staleEpgUrls(): List<String> {
        val settings = iptvRepository.settingsFlow().first()
        return settings.playlists
            .filter { it.enabled && it.epgEnabled && !it.epgUrl.isBlank() && !EpgTime.isCacheFresh(it.epgUrl, it.epgUpdatedAt) }
            .map { it.epgUrl }
    }

    // Returns the ids that were not already being fetched and marks them as in flight.
    fun claimEpgIds(channelIds: Collection<String>): Set<String> {
        if (channelIds.isEmpty()) return emptySet()
        return synchronized(inFlightLock) {
            // HashSet.add returns false for an id already present, so the filter keeps only newly
            // claimed ids. Example: with {a} in flight, input [a, b, b] returns {b}, because the
            // second b is already claimed by the first.
            channelIds.asSequence().filter { it.isNotBlank() }.filter { inFlightEpgIds.add(it) }.toSet()
        }
    }

    /**
     * Buckets are upper-exclusive: 99 gives lt_100, 999 gives lt_1k, 1000 gives lt_10k, and 50000
     * or more gives gte_50k.
     */
    fun sizeBucket(count: Int): String {
        if (count < 100) return "lt_100"
        if (count < 1000) return "lt_1k"
        if (count < 10000) return "lt_10k"
        if (count < 50000) return "lt_50k"
        return "gte_50k"
    }

    fun takeEpgBatch(limit: Int): EpgBatch {
        if (limit <= 0) return EpgBatch(null, emptyList())
        // The EPG map is read before taking the lock, so a queued id counts as satisfied only if
        // its current programme was already present at that point.
        val nowNext = _uiState.value.snapshot.nowNext
        return synchronized(epgQueueLock) {
            if (epgQueue.isEmpty()) {
                EpgBatch(null, emptyList())
            } else {
                val batch = ArrayList<String>(limit)
                // The priority id is removed from the queue and added only if it still lacks a
                // current programme; batch.size < limit always holds here because limit is
                // positive and the batch is empty.
                val priority = priorityChannelId
                if (priority != null && !priority.isBlank() &&
                    batch.size < limit && epgQueue.remove(priority) && !hasCurrentProgram(nowNext[priority])
                ) {
                    batch.add(priority)
                }
                // Every examined id is removed even when skipped, so ids that gained a programme
                // meanwhile drop out of the queue. Example: queue [a, b, c], priority b, limit 2,
                // a already covered gives batch [b, c] and an empty queue.
                val iterator = epgQueue.iterator()
                while (iterator.hasNext() && batch.size < limit) {
                    val channelId = iterator.next()
                    iterator.remove()
                    if (!hasCurrentProgram(nowNext[channelId])) {
                        batch.add(channelId)
                    }
                }
                // The priority was removed above, so it survives only if it was re-queued by a
                // concurrent queueEpg call; otherwise it is cleared.
                val current = priorityChannelId
                if (current == null || !epgQueue.contains(current)) {
                    priorityChannelId = null
                }
                EpgBatch(if (priority != null && batch.contains(priority)) priority else null, batch)
            }
        }
    }

    /**
     * Does nothing in large-playlist mode. Otherwise it moves ids from loading to missing and
     * keeps at most the 2400 most recently added missing ids.
     */
    fun markEpgMissing(channelIds: Collection<String>) {
        if (!isLargePlaylistMode()) {
            val ids = channelIds.asSequence().filter { it.isNotBlank() }.toSet()
            if (ids.isNotEmpty()) {
                val value = _uiState.value
                setUiState(
                    value.copy(
                        epgLoadingIds = value.epgLoadingIds - ids,
                        epgMissingIds = capRecent(value.epgMissingIds + ids, 2400)
                    )
                )
                return
            }
        }
    }

    /**
     * Programmes are deduplicated by start, end and title across next, later and upcoming. The
     * result is true with at least 6 future starts, or with 3 when the current programme runs more
     * than 20 more minutes. Example: a show ending in 30 min with 3 upcoming returns true, one
     * ending in 10 min with 5 upcoming returns false.
     */
    fun hasEnoughUpcoming(epg: ChannelNowNext?): Boolean {
        if (hasEpgData(epg) && epg != null) {
            val now = System.currentTimeMillis()
            val programs = buildList {
                epg.next?.let { add(it) }
                epg.later?.let { add(it) }
                addAll(epg.upcoming)
            }.distinctBy { "${it.startMs}|${it.endMs}|${it.title}" }
            val upcoming = programs.count { it.startMs > now }
            val current = epg.now
            val longCurrent = current != null && current.endMs - now > 1_200_000L
            return upcoming >= 6 || longCurrent && upcoming >= 3
        }
        return false
    }

    fun selectCategory(category: String?) {
        val normalized = category?.trim()?.takeUnless { it.isBlank() || it == "all" } ?: "all"
        selectedCategory = normalized
        categoryLoader.markRequested(normalized)
        // The raw value is passed on; loadCategory normalizes it the same way, and prefetch=false
        // means the result is applied.
        loadCategory(category, false)
    }

    /**
     * Small playlists are searched in memory only. Large ones query the repository by id first and
     * fall back to the in-memory list, and repository errors are swallowed by runCatching. The
     * repository's cached count makes a partly loaded list still count as large.
     */
    fun findChannel(state: TvUiState, channelId: String): IptvChannel? {
        if (channelId.isBlank()) return null
        val snapshot = state.snapshot
        val size = snapshot.channels.size
        val knownCount = runCatching { iptvRepository.cachedChannelCount(null) }.getOrDefault(0)
        if (!isLargePlaylist(maxOf(size, knownCount))) {
            return snapshot.channels.firstOrNull { it.id == channelId }
        }
        val loaded = runCatching { iptvRepository.getChannelsByIds(listOf(channelId)).firstOrNull() }.getOrNull()
        if (loaded == null) {
            return snapshot.channels.firstOrNull { it.id == channelId }
        }
        return loaded
    }

    /**
     * Returns true at once when channels are already in state. Otherwise it loads a cached
     * snapshot and installs it only if the app is configured and the list is still empty, because
     * another load may have filled it while this one was suspended.
     */
    suspend fun ensureSnapshotLoaded(): Boolean {
        if (_uiState.value.snapshot.channels.isNotEmpty()) return true
        val loaded = runCatching { loadSnapshot() }.getOrNull()
        if (loaded != null && loaded.channels.isNotEmpty()) {
            val value = _uiState.value
            val current = value.snapshot
            // If the state is unconfigured or already holds channels, the loaded snapshot is
            // dropped and the result reports whether the current state holds channels.
            return if (value.isConfigured && current.channels.isEmpty()) {
                // EPG already held in state is merged into the loaded snapshot so cached
                // programmes are not lost.
                val merged = mergeCachedEpg(loaded, value)
                setUiState(
                    value.copy(
                        isLoading = false,
                        error = null,
                        loadingMessage = null,
                        loadingProgress = 0,
                        snapshot = trimEpgForMemory(merged, merged.groupedChannels, value.session, current.nowNext.keys)
                    )
                )
                // These calls start EPG work only once the state holds channels, in this order:
                // visible queue, disk warm-up, network refresh, background source refresh.
                queueVisibleEpg()
                warmEpgCache()
                refreshEpg(false, emptyList())
                startBackgroundRefresh()
                true
            } else {
                current.channels.isNotEmpty()
            }
        }
        return false
    }

    /**
     * Empty snapshots are ignored so an existing list is never replaced by nothing.
     */
    fun applySnapshot(snapshot: IptvSnapshot) {
        if (snapshot.channels.isEmpty()) return
        val value = _uiState.value
        val channelIds = HashSet<String>()
        for (channel in snapshot.channels.asSequence()) {
            channelIds.add(channel.id)
        }
        // Existing EPG is kept only for channels still present, and the new snapshot's entries
        // overwrite it. Example: state {a, b}, new channels {a, c} with EPG {a'} gives {a'}, and b
        // is dropped.
        val mergedEpg = value.snapshot.nowNext.filterKeys { channelIds.contains(it) }.toMutableMap()
        mergedEpg.putAll(snapshot.nowNext.filterKeys { channelIds.contains(it) })
        // User lists already in state win; the snapshot's list is used only when the state's list
        // is empty.
        val favorites = value.snapshot.favoriteChannels.ifEmpty { snapshot.favoriteChannels }
        val favoriteGroups = value.snapshot.favoriteGroups.ifEmpty { snapshot.favoriteGroups }
        val hiddenGroups = value.snapshot.hiddenGroups.ifEmpty { snapshot.hiddenGroups }
        val groupOrder = value.snapshot.groupOrder.ifEmpty { snapshot.groupOrder }
        val updated = snapshot.copy(
            nowNext = mergedEpg,
            favoriteGroups = favoriteGroups,
            favoriteChannels = favorites,
            hiddenGroups = hiddenGroups,
            groupOrder = groupOrder
        )
        val trimmed = trimEpgForMemory(updated, updated.groupedChannels, value.session, mergedEpg.keys)
        // The new channel list invalidates any cached window.
        cachedWindow = null
        cachedWindowKey = null
        setUiState(
            value.copy(
                isLoading = false,
                error = null,
                loadingMessage = null,
                loadingProgress = 0,
                snapshot = trimmed
            )
        )
        queueVisibleEpg()
        warmEpgCache()
    }

    /**
     * Returns how many loaded entries have a programme at the current moment, which warmEpgCache
     * compares with its missing count; a null result from the repository counts as 0.
     */
    suspend fun loadEpgFromDisk(channelIds: Set<String>): Int {
        if (channelIds.isEmpty()) return 0
        val loaded = withContext(Dispatchers.IO) { iptvRepository.loadCachedNowNext(channelIds) } ?: return 0
        applyEpgUpdates(loaded)
        return loaded.values.count { hasCurrentProgram(it) }
    }

    /**
     * Reads up to 360 priority ids in large mode, 64 on low-memory devices and 3200 otherwise.
     */
    suspend fun loadPriorityEpgFromCache() {
        val limit = if (isLargePlaylistMode()) 360 else if (iptvRepository.isLowMemoryDevice()) 64 else 3200
        val channelIds = epgPriorityChannelIds(_uiState.value, limit)
        if (channelIds.isEmpty()) return
        val loaded = withContext(Dispatchers.Default) { iptvRepository.loadCachedNowNext(channelIds) } ?: return
        applyEpgUpdates(loaded)
    }

    /**
     * Fetches from the network; the queue worker passes only the ids it managed to claim, so an
     * empty claim returns at once.
     */
    suspend fun loadEpgForIds(channelIds: Set<String>) {
        if (channelIds.isEmpty()) return
        val loaded = withContext(Dispatchers.IO) { iptvRepository.fetchNowNext(channelIds) } ?: return
        applyEpgUpdates(loaded)
    }

    /**
     * Must run in a finally after a claimed fetch, or a cancelled or failed fetch would leave its
     * ids blocked for every later claim.
     */
    fun releaseEpgIds(channelIds: Collection<String>) {
        if (channelIds.isEmpty()) return
        synchronized(inFlightLock) {
            for (channelId in channelIds) {
                inFlightEpgIds.remove(channelId)
            }
        }
    }

    /**
     * Tries the repository's cached snapshot first and reads from disk on the IO dispatcher only
     * when that returns null; the same limit goes to both calls.
     */
    suspend fun loadSnapshot(): IptvSnapshot? {
        val limit = if (iptvRepository.isLowMemoryDevice()) 64 else 96
        val cached = iptvRepository.loadCachedSnapshot(limit)
        if (cached == null) {
            return withContext(Dispatchers.IO) { iptvRepository.loadSnapshotFromDisk(limit) }
        }
        return cached
    }

    /**
     * Uses the larger of the loaded channel count and the repository's cached count, treating a
     * failed count as 0. It queries the repository on every call.
     */
    fun isLargePlaylistMode(): Boolean {
        val size = _uiState.value.snapshot.channels.size
        val knownCount = runCatching { iptvRepository.cachedChannelCount(null) }.getOrDefault(0)
        return isLargePlaylist(maxOf(size, knownCount))
    }

    /**
     * Skipped in large mode. Each call marks at most 800 ids, the loading set is capped at 800
     * most recent, and the marked ids leave the missing set.
     */
    fun markEpgLoading(channelIds: Collection<String>) {
        if (!isLargePlaylistMode()) {
            val ids = channelIds.asSequence().filter { it.isNotBlank() }.take(800).toSet()
            if (ids.isNotEmpty()) {
                val value = _uiState.value
                setUiState(
                    value.copy(
                        epgLoadingIds = capRecent(value.epgLoadingIds + ids, 800),
                        epgMissingIds = value.epgMissingIds - ids
                    )
                )
                return
            }
        }
    }

    /**
     * Only runs in the foreground with grouped channels loaded.
     */
    fun queueVisibleEpg() {
        if (!isForeground) return
        val value = _uiState.value
        if (value.channelsByGroup.isEmpty()) return
        val largeMode = isLargePlaylistMode()
        val groups = orderedGroupNames(value)
        if (groups.isEmpty()) return
        // In large mode the group named "Meus favoritos" and the first group take 48 channels and
        // the others 16; otherwise 96 and 56. Example: three normal groups of 100 channels give 96
        // + 56 + 56 = 208 ids before deduplication.
        val visible = buildList {
            groups.forEachIndexed { index, group ->
                val perGroup = when {
                    largeMode && (group == "Meus favoritos" || index == 0) -> 48
                    largeMode -> 16
                    group != "Meus favoritos" && index != 0 -> 56
                    else -> 96
                }
                addAll((value.channelsByGroup[group] ?: emptyList()).take(perGroup))
            }
        }.distinctBy { it.id }
        if (visible.isEmpty()) return
        val covered = visible.count { hasEpgData(value.snapshot.nowNext[it.id]) }
        // Stops once enough visible channels have any EPG: 12 in large mode, 24 otherwise, or all
        // of them if fewer are visible.
        if (covered >= minOf(visible.size, if (largeMode) 12 else 24)) return
        // The last watched channel is the focus only if it is visible; otherwise the first visible
        // channel is used.
        var focusId: String? = value.session.lastChannelId
        if (focusId.isNullOrBlank() || visible.none { it.id == focusId }) {
            focusId = null
        }
        if (focusId == null) {
            focusId = visible.firstOrNull()?.id
        }
        // The key only covers group names, first id, count and focus, so repeated scrolling events
        // with the same layout queue nothing.
        val key = groups.joinToString(",") + "|" + (visible.firstOrNull()?.id ?: "") + "|" +
            visible.size + "|" + (focusId ?: "")
        if (key == lastVisibleEpgKey) return
        lastVisibleEpgKey = key
        // Visible count is capped at 32 or 96 and lookahead at 96 or 520 (large or normal). There
        // is no maxCount, and the request is progressive rather than urgent.
        queueEpg(
            visible.map { it.id },
            focusId,
            minOf(visible.size, if (largeMode) 32 else 96),
            minOf(visible.size, if (!largeMode) 520 else 96),
            null,
            false
        )
    }

    /**
     * Each update entry replaces that channel's existing EPG.
     */
    suspend fun applyEpgUpdates(updates: Map<String, ChannelNowNext>) {
        if (!updates.isEmpty()) {
            // The merge runs on Default and the result is written through setUiStateIfCurrent on
            // the main dispatcher. Because only nowNext changes, the write takes the fast path and
            // no derived maps are rebuilt.
            updateStateOffMain(
                { _uiState.value },
                { state -> state.copy(snapshot = state.snapshot.copy(nowNext = state.snapshot.nowNext + updates)) },
                this::setUiStateIfCurrent,
                Dispatchers.Default,
                Dispatchers.Main.immediate,
                3
            )
        }
    }

    /**
     * Null or blank ids are ignored; a valid focus triggers a throttled EPG refresh and a catch-up
     * history check.
     */
    fun onChannelFocused(channelId: String?) {
        if (channelId != null) {
            val id = if (channelId.isBlank()) null else channelId
            if (id != null) {
                refreshFocusedEpg(id, false)
                refreshCatchupEpg(id)
                viewModelScope.launch {
                    val channel = _uiState.value.channelsById[id] ?: return@launch
                    // Resolving here fills resolvedStreamCache, so a later playback request for
                    // this channel can skip the portal call.
                    resolveStreamUrl(channel.streamUrl, false)
                }
            }
        }
    }

    /**
     * The visible and lookahead counts only size the batch. maxCount trims the candidate list, and
     * urgent is recorded with the queue.
     */
    fun queueEpg(
        channelIds: List<String>,
        priorityId: String?,
        visibleCount: Int,
        lookaheadCount: Int,
        maxCount: Int?,
        urgent: Boolean
    ) {
        if (channelIds.isEmpty()) return
        val largeMode = isLargePlaylistMode()
        val lowMemory = iptvRepository.isLowMemoryDevice()
        // Minimum batch size: 8 on low-memory devices, 18 in large mode, 28 otherwise.
        var minimum = if (lowMemory) 8 else if (largeMode) 18 else 28
        val playbackActive = isPlaybackActive
        var visible = visibleCount
        var lookahead = lookaheadCount
        // During playback the minimum becomes 16 on low memory and at most 12 otherwise. Visible
        // is clamped to 16 and lookahead to 16 (low memory, both first raised to 16) or 64.
        // Example: low memory, visible 4, lookahead 200 gives 16 and 16.
        if (playbackActive) {
            minimum = if (lowMemory) 16 else minOf(minimum, 12)
        }
        if (playbackActive) {
            if (lowMemory && visible < 16) visible = 16
            visible = minOf(visible, 16)
        }
        if (playbackActive) {
            var lookaheadCap = 16
            if (lowMemory) {
                if (lookahead < 16) lookahead = 16
            } else {
                lookaheadCap = 64
            }
            lookahead = minOf(lookahead, lookaheadCap)
        }
        // The focus is the priority id if it is in the list, else the first id; it is always moved
        // to the front.
        val initialFocus = priorityId?.takeIf { channelIds.contains(it) } ?: channelIds.firstOrNull()
        var ordered: List<String> = buildList {
            if (initialFocus != null) add(initialFocus)
            for (channelId in channelIds) {
                if (channelId != initialFocus) add(channelId)
            }
        }
        // A null or non-positive maxCount means no cap.
        if (maxCount != null) {
            val cap = if (maxCount > 0) maxCount else null
            if (cap != null) ordered = ordered.take(cap)
        }
        if (ordered.isEmpty()) return
        val nowNext = _uiState.value.snapshot.nowNext
        // Nothing is queued when every candidate already has a programme at the current moment.
        val missingCount = ordered.count { !hasCurrentProgram(nowNext[it]) }
        if (missingCount == 0) return
        // The key mixes config, focus, size, counts, playback and urgency with the first and last
        // ids; an equal key within 20 seconds is ignored.
        val key = configSignature(_uiState.value.config) + "|" + (initialFocus ?: "") + "|" + ordered.size + "|" +
            visible + "|" + (if (playbackActive) "playback" else "idle") + "|" +
            (if (urgent) "urgent" else "progressive") + "|" + (ordered.firstOrNull() ?: "") + "|" +
            (ordered.lastOrNull() ?: "")
        val now = System.currentTimeMillis()
        if (key == lastEpgQueueKey && now - lastEpgQueueAt < 20_000L) return
        lastEpgQueueKey = key
        lastEpgQueueAt = now
        var batchSize = ordered.size
        // The batch size is min(candidates, max(minimum, visible, lookahead)), then capped at 48,
        // 24 or 240. Example: normal mode with 300 candidates, visible 96 and lookahead 520 gives
        // min(300, 520) = 300, capped to 240.
        val wanted = maxOf(minimum, maxOf(visible, lookahead))
        if (wanted <= batchSize) batchSize = wanted
        val batchCap = if (lowMemory) 48 else if (largeMode) 24 else 240
        if (batchSize > batchCap) batchSize = batchCap
        // The EPG map is re-read here, so channels covered since the earlier count are skipped.
        val batch = ordered.filter { !hasCurrentProgram(_uiState.value.snapshot.nowNext[it]) }.take(batchSize)
        if (batch.isEmpty()) return
        markEpgLoading(batch)
        // Order-independent signature of the requested ids under the current config.
        val signature = buildString {
            append(configSignature(_uiState.value.config))
            append('|')
            for (channelId in ordered.asSequence().filter { it.isNotBlank() }.distinct().sorted()) {
                // Each id is prefixed with its length and a separator, so different id sets cannot
                // produce the same string even if ids contain '|' or ':'.
                append(channelId.length)
                append(':')
                append(channelId)
                append('|')
            }
        }
        var focusId: String? = initialFocus
        val sameQueue: Boolean
        val dropped: Collection<String>
        // With a new signature, queued ids not in this batch are collected as dropped and the
        // queue is replaced; with the same signature the batch is appended, and set semantics
        // ignore duplicates.
        synchronized(epgQueueLock) {
            sameQueue = epgQueueSignature == signature
            dropped = if (!sameQueue) {
                epgQueue.filterTo(LinkedHashSet()) { !batch.contains(it) }
            } else {
                emptySet()
            }
            if (!sameQueue) {
                epgQueue.clear()
                epgQueueSignature = signature
                epgQueueUrgent = urgent
            } else if (!urgent) {
                epgQueueUrgent = false
            }
            // The focus becomes the priority only if it made it into the batch; otherwise any
            // earlier priority stays in place.
            if (focusId == null || !batch.contains(focusId)) {
                focusId = null
            }
            if (focusId != null) {
                priorityChannelId = focusId
            }
            for (channelId in batch) {
                if (!channelId.isBlank()) epgQueue.add(channelId)
            }
        }
        // Dropped ids stop showing as loading; this runs outside the lock because setUiState may
        // retry.
        clearEpgLoading(dropped)
        // A new queue cancels the running worker so a fresh one starts on it; the worker's finally
        // still releases its claims.
        if (!sameQueue) {
            val running = epgQueueJob
            if (running != null && running.isActive) {
                epgQueueJob?.cancel()
                epgQueueJob = null
            }
        }
        val running = epgQueueJob
        if (running == null || !running.isActive) {
            // Exactly one worker drains the queue, and when it is already running, ids added above
            // are picked up on its next pass.
            val job = viewModelScope.launch {
                while (true) {
                    // The limit is the whole queue size, so each pass takes everything queued at
                    // that moment.
                    val next = takeEpgBatch(synchronized(epgQueueLock) { epgQueue.size })
                    if (next.channelIds.isEmpty()) break
                    val claimed = claimEpgIds(next.channelIds)
                    try {
                        loadEpgForIds(claimed)
                    } finally {
                        releaseEpgIds(claimed)
                    }
                    // Ids that still lack a current programme become missing, including those
                    // skipped because another fetch had them claimed.
                    markEpgMissing(next.channelIds.filter { !hasCurrentProgram(_uiState.value.snapshot.nowNext[it]) })
                }
            }
            // Clears the handle only if no newer worker replaced it.
            job.invokeOnCompletion { if (epgQueueJob === job) epgQueueJob = null }
            epgQueueJob = job
            return
        }
    }

    /**
     * Only one playlist load runs at a time, and forced requests are never lost while one is
     * running.
     */
    fun loadPlaylist(force: Boolean) {
        val running = loadJob
        // A forced load requested while one is running is recorded in reloadRequested and run
        // once the current load completes. A non-forced request is dropped.
        if (running != null && running.isActive) {
            if (force) {
                reloadRequested = true
                return
            }
        } else {
            // compareAndSet lets only one caller launch; a caller that loses falls through to the
            // branch below.
            if (loadStarted.compareAndSet(false, true)) {
                val job = viewModelScope.launch {
                    loadMutex.withLock {
                        val loaded = iptvRepository.loadSnapshot(force)
                        if (loaded != null) applySnapshot(loaded)
                    }
                }
                // Runs on whichever thread completed the job, so the replayed forced load is
                // launched in the scope rather than called directly.
                job.invokeOnCompletion {
                    loadStarted.set(false)
                    if (reloadRequested) {
                        reloadRequested = false
                        viewModelScope.launch { loadPlaylist(true) }
                    }
                }
                loadJob = job
                return
            }
            // A caller that lost the race still records a forced request for the winning load to
            // replay.
            if (force) {
                reloadRequested = true
            }
            // While the launching load runs, an empty screen is filled from the cached snapshot.
            if (_uiState.value.snapshot.channels.isEmpty()) {
                viewModelScope.launch { ensureSnapshotLoaded() }
            }
        }
    }

    /**
     * The id is trimmed and blank ids are ignored.
     */
    fun refreshCatchupEpg(channelId: String?) {
        val trimmed = channelId?.trim()
        val id = trimmed ?: ""
        if (id.isBlank()) return
        val now = System.currentTimeMillis()
        val value = _uiState.value
        val channel = value.channelsById[id]
        if (channel != null) {
            maybeRefreshCatchupEpg(id, channel, value, now)
            return
        }
        // For a channel missing from the lookup map, it is found on IO, and the state and time
        // captured at the call are used for the check.
        viewModelScope.launch {
            val found = withContext(Dispatchers.IO) { findChannel(value, id) } ?: return@launch
            maybeRefreshCatchupEpg(id, found, value, now)
        }
    }

    /**
     * Each channel is refreshed at most once per 12 seconds. Example: focus at 0 s fetches, at 5 s
     * does nothing, at 13 s fetches again.
     */
    fun refreshFocusedEpg(channelId: String, force: Boolean) {
        val id = channelId.trim()
        if (!id.isBlank()) {
            val now = System.currentTimeMillis()
            val requests = epgFocusRequests
            val last = requests[id]
            if (now - (last ?: 0L) >= 12_000L) {
                requests[id] = now
                // Keeps the throttle map at 160 entries by evicting the earliest inserted channel.
                while (requests.size > 160) {
                    val oldest = requests.keys.firstOrNull() ?: break
                    requests.remove(oldest)
                }
                markEpgLoading(setOf(id))
                viewModelScope.launch {
                    // Unforced calls fetch only if the id was not already in flight; forced calls
                    // fetch regardless.
                    val ids = if (force) setOf(id) else claimEpgIds(listOf(id))
                    try {
                        loadEpgForIds(ids)
                    } finally {
                        releaseEpgIds(ids)
                    }
                }
                return
            }
        }
    }

    /**
     * Live playback uses the channel URL. Catch-up uses the repository's candidates for the
     * programme and falls back to the channel URL when there are none.
     */
    suspend fun resolvePlaybackUrl(
        channel: IptvChannel,
        program: EpgProgram?,
        forceRefresh: Boolean,
        startIndex: Int,
        useTimeshift: Boolean
    ): String {
        val baseUrl = if (program == null) {
            channel.streamUrl
        } else {
            val candidates = iptvRepository.catchupUrlCandidates(channel, program)
            if (candidates.isEmpty()) {
                channel.streamUrl
            } else {
                // Negative indexes count as 0. Example: candidates [u0, u1, u2] with startIndex 1
                // become [u1, u2, u0]; an index past the end leaves the original order.
                val start = if (startIndex < 0) 0 else startIndex
                // Start from the requested candidate and wrap around.
                val rotated = candidates.drop(start) + candidates.take(start)
                // The reachable candidate is probed on IO.
                withContext(Dispatchers.IO) { iptvRepository.firstReachableUrl(rotated, channel) }
            }
        }
        // The channel goes to resolveRedirect only for live playback, and portal-style results are
        // then resolved by resolveStreamUrl.
        val normalized = iptvRepository.normalizeStreamUrl(baseUrl, forceRefresh, useTimeshift)
        val redirected = iptvRepository.resolveRedirect(normalized, if (program != null) null else channel, forceRefresh)
        return resolveStreamUrl(redirected, forceRefresh)
    }

    /**
     * Only portal-style URLs need resolving.
     */
    suspend fun resolveStreamUrl(url: String, forceRefresh: Boolean): String {
        val trimmed = url.trim()
        // Returns the URL unchanged unless it starts with "ffmpeg" or "cmd=" (ignoring case), or
        // is a single-slash path, or contains both "type=itv" and "create_link". Example: "/ch/1"
        // is resolved, "//host/ch/1" is not.
        if (!trimmed.startsWith("ffmpeg", ignoreCase = true) &&
            (!trimmed.startsWith("/") || trimmed.startsWith("//")) &&
            !trimmed.startsWith("cmd=", ignoreCase = true) &&
            (!trimmed.contains("type=itv", ignoreCase = true) || !trimmed.contains("create_link", ignoreCase = true))
        ) {
            return url
        }
        // The cache is keyed by the original untrimmed URL and bypassed on forceRefresh.
        if (!forceRefresh) {
            synchronized(resolvedStreamCache) {
                val cached = resolvedStreamCache[url]
                if (cached != null) return cached
            }
        }
        val resolved = withContext(Dispatchers.IO) { iptvRepository.resolvePortalCommand(url) }
        var result = resolved?.trim() ?: ""
        if (result.isBlank()) {
            // When the portal returns nothing, the URL with a leading lowercase "ffmpeg" removed
            // is used instead.
            result = url.removePrefix("ffmpeg").trim()
        }
        if (!result.isBlank()) {
            // A blank result is neither cached nor returned; the original URL is returned in that
            // case.
            synchronized(resolvedStreamCache) {
                resolvedStreamCache[url] = result
                while (resolvedStreamCache.size > 200) {
                    val oldest = resolvedStreamCache.keys.firstOrNull() ?: break
                    resolvedStreamCache.remove(oldest)
                }
            }
        }
        if (result.isBlank()) return url
        return result
    }

    /**
     * Replays a deferred refresh only when none is running. The flag and ids are taken inside the
     * new coroutine, and refreshEpg may defer them again if playback or the background still
     * apply.
     */
    fun resumeDeferredEpg() {
        if (epgRefreshDeferred) {
            val running = epgRefreshJob
            if (running == null || !running.isActive) {
                deferredEpgJob?.cancel()
                val job = viewModelScope.launch {
                    epgRefreshDeferred = false
                    val ids = deferredEpgIds.toList()
                    deferredEpgIds.clear()
                    refreshEpg(true, ids)
                }
                job.invokeOnCompletion { if (deferredEpgJob === job) deferredEpgJob = null }
                deferredEpgJob = job
                return
            }
        }
    }

    /**
     * Replaces any earlier disk load so only the latest one runs.
     */
    fun loadEpgFromDiskCache() {
        epgDiskJob?.cancel()
        epgDiskJob = viewModelScope.launch(Dispatchers.IO) { loadPriorityEpgFromCache() }
    }

    /**
     * Retries until the flag is stored or already matches. The snapshot is unchanged, so
     * setUiStateIfCurrent takes its fast path.
     */
    fun setEpgLoading(loading: Boolean) {
        while (true) {
            val value = _uiState.value
            if (value.isEpgLoading == loading) return
            if (setUiStateIfCurrent(value, value.copy(isEpgLoading = loading))) return
        }
    }

    /**
     * Only persists the change; uiState is not updated here.
     */
    fun toggleGroup(channelId: String?, groupName: String, enabled: Boolean) {
        viewModelScope.launch {
            iptvRepository.setChannelGroup(channelId, groupName, enabled)
        }
    }

    /**
     * Starting playback stops background refresh and deferred replays. It also interrupts a
     * running EPG refresh, marks it deferred and clears its key so the replay is not skipped.
     * Stopping playback replays it.
     */
    fun setPlaybackActive(active: Boolean) {
        if (isPlaybackActive != active) {
            isPlaybackActive = active
            if (!active) {
                resumeDeferredEpg()
                return
            }
            // The background refresh is not restarted when playback stops.
            backgroundRefreshJob?.cancel()
            backgroundRefreshJob = null
            deferredEpgJob?.cancel()
            deferredEpgJob = null
            val refreshing = epgRefreshJob
            // setEpgLoading(false) runs here because the cancelled job's handler sees the handle
            // still set and also clears it.
            if (refreshing != null && refreshing.isActive) {
                epgRefreshDeferred = true
                epgRefreshKey = null
                epgRefreshJob?.cancel()
                setEpgLoading(false)
            }
        }
    }

    /**
     * Entering the foreground clears stale channel marks, may reload the playlist, queues visible
     * EPG, replays pending warming and resumes deferred refreshes. Leaving it interrupts refresh
     * and warming and records them for later.
     */
    fun setForeground(foreground: Boolean) {
        if (isForeground != foreground) {
            isForeground = foreground
            if (foreground) {
                val value = _uiState.value
                if (value.staleChannelIds.isNotEmpty()) {
                    setUiState(value.copy(staleChannelIds = emptySet()))
                }
                // The reload flag is consumed before the running check, so it is dropped when a
                // load is already running.
                val reload = reloadOnForeground
                reloadOnForeground = false
                val running = loadJob
                // The order matters: a forced reload wins, then a load for a configured but empty
                // list, then a normal load when the repository judges the snapshot stale.
                if (running == null || !running.isActive) {
                    if (reload) {
                        cachedWindow = null
                        cachedWindowKey = null
                        loadPlaylist(true)
                    } else if (value.isConfigured && value.snapshot.channels.isEmpty()) {
                        loadPlaylist(false)
                    } else if (value.snapshot.channels.isNotEmpty() && iptvRepository.isSnapshotStale(value.snapshot)) {
                        loadPlaylist(false)
                    }
                }
                // This runs after isForeground was set above, so queueVisibleEpg no longer returns
                // early.
                queueVisibleEpg()
                if (epgWarmPending) {
                    epgWarmPending = false
                    warmEpgCache()
                }
                resumeDeferredEpg()
                return
            }
            // Going to the background cancels the deferred replay, defers a running refresh and
            // marks an interrupted warm-up as pending.
            deferredEpgJob?.cancel()
            deferredEpgJob = null
            val refreshing = epgRefreshJob
            if (refreshing != null && refreshing.isActive) {
                epgRefreshDeferred = true
                epgRefreshKey = null
                epgRefreshJob?.cancel()
                setEpgLoading(false)
            }
            val warming = epgWarmJob
            if (warming != null && warming.isActive) {
                epgWarmJob?.cancel()
                epgWarmKey = null
                epgWarmPending = true
            }
        }
    }

    /**
     * Retries the compare-and-set until it succeeds. The target state was computed from an earlier
     * read, so any change made meanwhile to fields other than the derived maps is overwritten; the
     * last writer wins.
     */
    fun setUiState(state: TvUiState) {
        while (!setUiStateIfCurrent(_uiState.value, state)) {
        }
    }

    // Derived fields always come from the current state; they are recomputed in the background when the
    // playlist structure or selection changes.
    fun setUiStateIfCurrent(current: TvUiState, updated: TvUiState): Boolean {
        // The derived fields come from current and never from updated, so callers cannot set them.
        val next = updated.copy(
            channelsById = current.channelsById,
            groupNames = current.groupNames,
            channelsByGroup = current.channelsByGroup
        )
        // Fast path: same selection, same channel and grouping list instances and equal user
        // lists. Only a compare-and-set is needed, with no rebuild.
        if (current.selectedGroup == updated.selectedGroup) {
            val currentSnapshot = current.snapshot
            val updatedSnapshot = updated.snapshot
            if (currentSnapshot.channels === updatedSnapshot.channels &&
                currentSnapshot.groupedChannels === updatedSnapshot.groupedChannels &&
                currentSnapshot.favoriteChannels == updatedSnapshot.favoriteChannels &&
                currentSnapshot.favoriteGroups == updatedSnapshot.favoriteGroups &&
                currentSnapshot.hiddenGroups == updatedSnapshot.hiddenGroups &&
                currentSnapshot.groupOrder == updatedSnapshot.groupOrder
            ) {
                return _uiState.compareAndSet(current, next)
            }
        }
        // After a structural change the new snapshot is visible at once, while the derived maps
        // stay old until the background job below replaces them.
        if (!_uiState.compareAndSet(current, next)) return false
        // Each structural change cancels the previous rebuild and bumps the revision the new job
        // checks.
        val revision = ++stateRevision
        derivedStateJob?.cancel()
        derivedStateJob = viewModelScope.launch(Dispatchers.Default) {
            val channelsById = updated.snapshot.channels.associateBy { it.id }
            val grouped = updated.snapshot.groupedChannels
            // The check runs after the maps are built, so a newer change discards this result. The
            // update then applies them to whatever state is current.
            if (stateRevision != revision) return@launch
            _uiState.update {
                it.copy(channelsById = channelsById, groupNames = grouped.keys.toList(), channelsByGroup = grouped)
            }
        }
        return true
    }

    /**
     * A null or blank category, or "all", means no filter. The label "active" and key "all" both
     * stand for that case.
     */
    fun loadCategory(category: String?, prefetch: Boolean) {
        val normalized = category?.trim()?.takeUnless { it.isBlank() || it == "all" }
        val requestKey = (normalized ?: "") + "|false|" + configKey(_uiState.value.config)
        val running = categoryJob
        // An identical request already running is left alone; the key includes the config, so a
        // config change reloads.
        if (running != null && running.isActive && categoryRequestKey == requestKey) return
        val label = normalized ?: "active"
        val key = normalized ?: "all"
        val active = categoryJob
        // A running prefetch for a different key is cancelled through the loader before the job
        // itself is cancelled.
        if (active != null && active.isActive) {
            val pending = pendingCategory
            if (pending != null) {
                val cancelled = if (pending == key) null else pending
                if (cancelled != null) {
                    categoryLoader.cancel(cancelled, false)
                }
            }
        }
        categoryJob?.cancel()
        categoryRequestKey = requestKey
        activeCategory = label
        pendingCategory = if (prefetch) key else null
        // A prefetch result is applied only when it matches the user's selected category. Example:
        // selected "News" with a "Sports" prefetch only loads, without touching state.
        val applyResult = !prefetch || key == selectedCategory
        val job = viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) { iptvRepository.loadCategory(normalized) }
            // activeCategory is checked again after loading, so a newer call started meanwhile
            // suppresses this result.
            if (applyResult && activeCategory == label && loaded != null) {
                applySnapshot(loaded)
            }
        }
        // Clears the job and label only if no newer category job replaced this one.
        job.invokeOnCompletion {
            if (categoryJob === job) {
                categoryJob = null
                if (activeCategory == label) activeCategory = null
            }
        }
        categoryJob = job
    }

    /**
     * Fetches only for catch-up channels whose recent EPG does not yet cover enough of the archive
     * window, at most once per 45 seconds per channel.
     */
    fun maybeRefreshCatchupEpg(channelId: String, channel: IptvChannel, state: TvUiState, now: Long) {
        if (supportsCatchup(channel) && !hasCatchupHistory(channel, state.snapshot.nowNext[channelId], now)) {
            val requests = catchupEpgRequests
            val last = requests[channelId]
            if (now - (last ?: 0L) >= 45_000L) {
                requests[channelId] = now
                while (requests.size > 120) {
                    val oldest = requests.keys.firstOrNull() ?: break
                    requests.remove(oldest)
                }
                markEpgLoading(setOf(channelId))
                // The fetch does not claim the id, so it can overlap with queued or focused
                // fetches for the same channel.
                viewModelScope.launch { loadEpgForIds(setOf(channelId)) }
                return
            }
        }
    }

    /**
     * Needs a configured state with channels and an EPG URL in the config; otherwise nothing
     * happens.
     */
    fun refreshEpg(force: Boolean, priorityIds: Collection<String>) {
        val value = _uiState.value
        val channels = value.snapshot.channels
        val largeMode = isLargePlaylistMode()
        if (value.isConfigured && channels.isNotEmpty() && hasEpgUrl(value.config)) {
            // Large playlists on low-memory devices never refresh EPG here, and the loading flag
            // is cleared.
            if (largeMode && iptvRepository.isLowMemoryDevice()) {
                setEpgLoading(false)
                return
            }
            // During playback or in the background the refresh is deferred with its priority ids.
            if (!isPlaybackActive && isForeground) {
                val coverage = epgCoverage(value.snapshot)
                val epgAge = iptvRepository.epgAgeMs()
                if (!largeMode) {
                    startEpgRefresh(value, channels, largeMode, force, priorityIds, coverage, epgAge, 0.0f)
                    return
                }
                // In large mode the share of the first 360 priority channels with EPG is computed
                // on Default before deciding; the state captured at call time is used for both.
                viewModelScope.launch {
                    val priorityCoverage = withContext(Dispatchers.Default) {
                        val ids = epgPriorityChannelIds(value, 360)
                        if (ids.isEmpty()) 0.0f
                        else ids.count { hasEpgData(value.snapshot.nowNext[it]) }.toFloat() / ids.size
                    }
                    startEpgRefresh(value, channels, largeMode, force, priorityIds, coverage, epgAge, priorityCoverage)
                }
                return
            }
            deferEpgRefresh(priorityIds)
        }
    }

    /**
     * In the background this only records a pending warm-up, which setForeground replays.
     */
    fun warmEpgCache() {
        if (!isForeground) {
            epgWarmPending = true
            return
        }
        val value = _uiState.value
        val channels = value.snapshot.channels
        if (channels.isEmpty()) return
        val largeMode = isLargePlaylistMode()
        // Large mode only reads the top 360 priority channels from disk and never falls through to
        // a network refresh.
        if (largeMode) {
            val ids = epgPriorityChannelIds(value, 360)
            if (ids.isEmpty()) return
            val key = "large-cache-only|" + configSignature(value.config) + "|" + channels.size + "|" +
                (ids.firstOrNull() ?: "") + "|" + (ids.lastOrNull() ?: "")
            if (key == epgWarmKey) return
            epgWarmKey = key
            epgWarmJob?.cancel()
            val job = viewModelScope.launch(Dispatchers.IO) { loadEpgFromDisk(ids) }
            job.invokeOnCompletion { if (epgWarmJob === job) epgWarmJob = null }
            epgWarmJob = job
            return
        }
        // Non-large mode warms up to 64 priority channels on low memory and 3200 otherwise.
        val ids = epgPriorityChannelIds(value, if (largeMode) 1600 else if (iptvRepository.isLowMemoryDevice()) 64 else 3200)
        if (ids.isEmpty()) return
        // Nothing is done when every selected channel already has some EPG.
        val missing = ids.count { !hasEpgData(value.snapshot.nowNext[it]) }
        if (missing == 0) return
        val key = configSignature(value.config) + "|" + channels.size + "|" + ids.size + "|" +
            (ids.firstOrNull() ?: "") + "|" + (ids.lastOrNull() ?: "")
        if (key == epgWarmKey) return
        epgWarmKey = key
        epgWarmJob?.cancel()
        val job = viewModelScope.launch(Dispatchers.IO) {
            val found = loadEpgFromDisk(ids)
            // A network refresh follows when fewer channels have a current programme than were
            // missing. Example: 500 missing and 420 found triggers refreshEpg(false).
            if (!largeMode && found < missing) {
                withContext(Dispatchers.Main) { refreshEpg(false, emptyList()) }
            }
        }
        job.invokeOnCompletion { if (epgWarmJob === job) epgWarmJob = null }
        epgWarmJob = job
    }

    /**
     * Debounces repeated toggles, updates the list optimistically, then persists and syncs.
     */
    fun toggleFavorite(channelId: String) {
        val id = channelId.trim()
        if (id.isEmpty()) return
        val now = System.currentTimeMillis()
        // A repeat toggle of the same id within 0 to 700 ms is ignored.
        if (lastFavoriteToggleId == id) {
            val elapsed = now - lastFavoriteToggleAt
            if (elapsed in 0L..700L) return
        }
        lastFavoriteToggleId = id
        lastFavoriteToggleAt = now
        val snapshot = _uiState.value.snapshot
        // Removes the id if present; otherwise inserts it at the front, so new favourites come
        // first.
        val favorites = snapshot.favoriteChannels.toMutableList()
        if (favorites.contains(id)) {
            favorites.remove(id)
        } else {
            favorites.remove(id)
            favorites.add(0, id)
        }
        setUiState(_uiState.value.copy(snapshot = snapshot.copy(favoriteChannels = favorites)))
        // Persisting and the cloud push are one unit: a failure in either restores the list
        // captured before the toggle.
        viewModelScope.launch {
            runCatching {
                iptvRepository.setFavoriteChannels(favorites)
                cloudSyncRepository.pushLocalChanges()
            }.onFailure {
                // Only the favourites list is rolled back; other changes made meanwhile are kept.
                val current = _uiState.value
                setUiState(current.copy(snapshot = current.snapshot.copy(favoriteChannels = snapshot.favoriteChannels)))
            }
        }
    }

    /**
     * Refreshes only stale EPG sources, and only when none is running, playback is off and the
     * device is not low-memory.
     */
    fun startBackgroundRefresh() {
        val running = backgroundRefreshJob
        if ((running == null || !running.isActive) && !isPlaybackActive && !iptvRepository.isLowMemoryDevice()) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                val urls = staleEpgUrls()
                if (urls.isNotEmpty()) iptvRepository.refreshEpgSources(urls)
            }
            // This handler clears the handle unconditionally.
            job.invokeOnCompletion { backgroundRefreshJob = null }
            backgroundRefreshJob = job
        }
    }

    // Caps the in-memory EPG map on constrained devices, keeping the most relevant channels.
    fun trimEpgForMemory(
        snapshot: IptvSnapshot,
        grouped: Map<String, List<IptvChannel>>,
        session: TvSessionState,
        keepIds: Collection<String>
    ): IptvSnapshot {
        // The limit is 64 on low-memory devices and 360 for large playlists, taking the smaller;
        // otherwise there is no limit and nothing is trimmed.
        val limit = minOf(
            if (iptvRepository.isLowMemoryDevice()) 64 else Int.MAX_VALUE,
            if (isLargePlaylist(snapshot.channels.size)) 360 else Int.MAX_VALUE
        )
        // Trimming happens only when the map exceeds the limit.
        if (limit != Int.MAX_VALUE && snapshot.nowNext.size > limit) {
            val priority = epgPriorityChannelIds(
                TvUiState(
                    snapshot = snapshot,
                    groupNames = grouped.keys.toList(),
                    channelsByGroup = grouped,
                    session = session
                ),
                limit
            )
            // Fill order: keepIds, the last watched channel, priority channels, then favourites.
            // Each step is bounded by the remaining room, so the set never exceeds the limit.
            val keep = LinkedHashSet<String>(limit)
            for (channelId in keepIds.asSequence().filter { it.isNotBlank() }.take(limit)) {
                keep.add(channelId)
            }
            // The last channel is added only if there is room. Example: limit 64 with 100 keepIds
            // keeps the first 64 and adds nothing else.
            var lastChannel: String? = session.lastChannelId
            if (lastChannel.isNullOrBlank() || keep.size >= limit) {
                lastChannel = null
            }
            if (lastChannel != null) {
                keep.add(lastChannel)
            }
            // take counts ids offered, not ids added, so duplicates already kept leave some room
            // unused.
            val remaining = limit - keep.size
            for (channelId in priority.asSequence().take(if (remaining < 0) 0 else remaining)) {
                keep.add(channelId)
            }
            // Favourite ids are trimmed and blank ones skipped before filling the rest.
            val favorites = snapshot.favoriteChannels.asSequence().map { it.trim() }.filter { it.isNotBlank() }
            val favoriteRoom = limit - keep.size
            for (channelId in favorites.take(if (favoriteRoom >= 0) favoriteRoom else 0)) {
                keep.add(channelId)
            }
            if (keep.isEmpty()) {
                return snapshot.copy(nowNext = emptyMap())
            }
            // The original snapshot is returned when filtering removed nothing.
            val kept = snapshot.nowNext.filterKeys { keep.contains(it) }
            if (kept.size != snapshot.nowNext.size) {
                return snapshot.copy(nowNext = kept)
            }
        }
        return snapshot
    }

    /**
     * Uses an atomic update; a channel not marked stale leaves the state untouched.
     */
    fun clearStaleChannel(channelId: String) {
        _uiState.update { state ->
            if (state.staleChannelIds.contains(channelId)) {
                state.copy(staleChannelIds = state.staleChannelIds - channelId)
            } else {
                state
            }
        }
    }

    /**
     * Skipped in large-playlist mode, like markEpgLoading.
     */
    fun clearEpgLoading(channelIds: Collection<String>) {
        if (!isLargePlaylistMode()) {
            val ids = channelIds.asSequence().filter { it.isNotBlank() }.toSet()
            if (ids.isNotEmpty()) {
                val value = _uiState.value
                setUiState(value.copy(epgLoadingIds = value.epgLoadingIds - ids))
                return
            }
        }
    }

    /**
     * Runs one refresh at a time, unless data is already fresh enough and force is not set.
     */
    fun startEpgRefresh(
        state: TvUiState,
        channels: List<IptvChannel>,
        largeMode: Boolean,
        force: Boolean,
        priorityIds: Collection<String>,
        coverage: Float,
        epgAgeMs: Long,
        priorityCoverage: Float
    ) {
        // Large mode counts as fresh with 75% priority coverage and data under 24 h old; normal
        // mode needs 98% coverage and data under 6 h old.
        val fresh = if (largeMode) {
            priorityCoverage >= 0.75f && epgAgeMs < 86_400_000L
        } else {
            coverage >= 0.98f && epgAgeMs < 21_600_000L
        }
        if (force || !fresh) {
            val running = epgRefreshJob
            if (running == null || !running.isActive) {
                val scale = 1000f
                // Coverage goes into the key in tenths of a percent and age in 30-minute steps.
                // Example: coverage 0.9734 and age 2 h give 973 and 4, so an unforced refresh
                // repeats only when one of them changes.
                val key = configSignature(state.config) + "|" + channels.size + "|" + (coverage * scale).toInt() +
                    "|" + (scale * priorityCoverage).toInt() + "|" + epgAgeMs / 1_800_000L
                if (force || key != epgRefreshKey) {
                    epgRefreshKey = key
                    val cancelled = AtomicBoolean(false)
                    val job = viewModelScope.launch(Dispatchers.IO) {
                        setEpgLoading(true)
                        val updates = iptvRepository.refreshEpg(force, priorityIds)
                        if (!cancelled.get() && updates != null) {
                            applyEpgUpdates(updates)
                        }
                    }
                    // The loading flag is cleared only if this job is still the current refresh.
                    job.invokeOnCompletion {
                        cancelled.set(true)
                        if (epgRefreshJob === job) {
                            epgRefreshJob = null
                            setEpgLoading(false)
                        }
                    }
                    epgRefreshJob = job
                    return
                }
            }
        }
    }

    /**
     * Records a refresh to run later and clears the loading indicator.
     */
    fun deferEpgRefresh(priorityIds: Collection<String>) {
        epgRefreshDeferred = true
        val ids = priorityIds.asSequence().filter { it.isNotBlank() }
        val queue = deferredEpgIds
        // The deferred set holds at most 3200 ids; further ids are dropped.
        for (channelId in ids.take(3200 - queue.size)) {
            queue.add(channelId)
        }
        setEpgLoading(false)
    }

    /**
     * Looks up each id in the lookup map, then in the full channel list, then in the repository.
     */
    fun resolveChannels(channelIds: Collection<String>, state: TvUiState): List<IptvChannel> {
        if (channelIds.isEmpty()) return emptyList()
        val found = LinkedHashMap<String, IptvChannel>(channelIds.size)
        for (channelId in channelIds) {
            val channel = state.channelsById[channelId]
            if (channel != null) {
                found[channelId] = channel
            }
        }
        // Falls back to the full list, and then the repository, when the map misses any id.
        // Duplicate input ids also trigger these passes.
        if (found.size < channelIds.size) {
            for (channel in state.snapshot.channels) {
                if (channelIds.contains(channel.id)) {
                    found.putIfAbsent(channel.id, channel)
                }
            }
        }
        if (found.size < channelIds.size) {
            // Ids are trimmed for the repository query, and repository errors yield no extra
            // channels.
            val missing = channelIds.asSequence().map { it.trim() }.filter { !found.containsKey(it) }.toSet()
            if (missing.isNotEmpty()) {
                val loaded = runCatching { iptvRepository.getChannelsByIds(missing) }.getOrDefault(emptyList())
                for (channel in loaded) {
                    found.putIfAbsent(channel.id, channel)
                }
            }
        }
        // Map hits follow input order, and channels found by the later passes follow them.
        return found.values.toList()
    }

    companion object {
        /**
         * Recent programmes count as EPG data here, unlike in epgCoverage.
         */
        fun hasEpgData(epg: ChannelNowNext?): Boolean =
            epg != null && (epg.now != null || epg.next != null || epg.later != null ||
                epg.upcoming.isNotEmpty() || epg.recent.isNotEmpty())

        // True when the recent EPG already covers enough of the catch-up window.
        fun hasCatchupHistory(channel: IptvChannel?, epg: ChannelNowNext?, now: Long): Boolean {
            // Counts programmes that ended inside the catch-up window and are not marked
            // unarchived. At least 6 are needed, plus either a span of three quarters of the
            // window or 24 programmes. Example: a 48 h window needs 36 h of history.
            if (supportsCatchup(channel)) {
                val programs = epg?.recent ?: emptyList()
                val archived = programs.filter {
                    it.endMs <= now && it.endMs >= now - catchupWindowMs(channel) && it.hasArchive != false
                }
                if (archived.size >= 6) {
                    val earliestStart = archived.minOfOrNull { it.startMs }
                    if (earliestStart != null &&
                        (now - earliestStart >= catchupWindowMs(channel) * 3 / 4 || archived.size >= 24)
                    ) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Uses the current clock, so EPG holding only past or future programmes counts as missing.
         */
        fun hasCurrentProgram(epg: ChannelNowNext?): Boolean =
            epg?.programAt(System.currentTimeMillis()) != null

        /**
         * The state's cached entries are merged into the snapshot's, with the cached entry passed
         * first to mergeNowNext.
         */
        fun mergeCachedEpg(snapshot: IptvSnapshot, state: TvUiState): IptvSnapshot {
            if (state.snapshot.nowNext.isEmpty()) return snapshot
            val merged = snapshot.nowNext.toMutableMap()
            for ((channelId, cached) in state.snapshot.nowNext) {
                var value = cached
                // Cached entries with no EPG data are skipped.
                if (hasEpgData(value)) {
                    val existing = merged[channelId]
                    if (existing != null) {
                        value = mergeNowNext(value, existing)
                    }
                    merged[channelId] = value
                }
            }
            return snapshot.copy(nowNext = merged)
        }

        /**
         * True when any catch-up signal exists: positive catchupDays, a catchup type or source, an
         * xtream stream id, or "/timeshift/" or "/live/" in the URL. Null channels return false.
         */
        fun supportsCatchup(channel: IptvChannel?): Boolean {
            if (channel != null) {
                if (channel.catchupDays <= 0) {
                    val catchupType = channel.catchupType
                    if (catchupType == null || catchupType.isBlank()) {
                        val catchupSource = channel.catchupSource
                        if ((catchupSource == null || catchupSource.isBlank()) &&
                            !channel.streamUrl.contains("/timeshift/", ignoreCase = true) &&
                            channel.xtreamStreamId == null &&
                            !channel.streamUrl.contains("/live/", ignoreCase = true)
                        ) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        // Keeps the most recently added ids.
        fun capRecent(ids: Set<String>, limit: Int): Set<String> {
            // Relies on the set's iteration order putting newer ids last. Example: 2401 ids with
            // limit 2400 drops the first one.
            if (ids.size <= limit) return ids
            return ids.toList().takeLast(limit).toSet()
        }

        /**
         * Days are clamped to 0 to 7.
         */
        fun catchupWindowMs(channel: IptvChannel?): Long {
            var days = 0
            if (channel != null) {
                days = channel.catchupDays.coerceIn(0, 7)
            }
            // Zero days means 48 h, and otherwise the window is min(48 h, days × 24 h). Example: 1
            // day gives 24 h, 7 days gives 48 h.
            return (if (days > 0) minOf(48L, days * 24L) else 48L) * 3_600_000L
        }

        /**
         * An empty channel list yields 0.
         */
        fun epgCoverage(snapshot: IptvSnapshot): Float {
            if (snapshot.channels.isEmpty()) return 0.0f
            // Recent programmes are ignored here. Example: 980 of 1000 channels covered gives
            // 0.98, which meets the normal-mode freshness threshold.
            val covered = snapshot.channels.count { channel ->
                val epg = snapshot.nowNext[channel.id]
                epg != null && (epg.now != null || epg.next != null || epg.later != null || epg.upcoming.isNotEmpty())
            }
            return covered.toFloat() / snapshot.channels.size
        }
    }
}
