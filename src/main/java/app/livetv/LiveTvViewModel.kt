package app.livetv

import android.os.SystemClock
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.edit
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.HttpDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.AdultPinUtils
import app.core.ProfileCooldown
import app.core.dataStore
import app.core.settingsDataStore
import app.epg.AdultContentFilter
import app.holder.PinHashing
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideGame
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import com.zenvaria.tv.data.repository.FootballSetRefreshCoroutine
import com.zenvaria.tv.data.repository.FootballRepository
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.Success
import com.zenvaria.tv.data.repository.TvSessionState
import com.zenvaria.tv.data.repository.catchupStream
import com.zenvaria.tv.data.repository.catchupUrls
import com.zenvaria.tv.data.model.PlaylistGroupKey
import com.zenvaria.tv.data.repository.favoriteChannels
import com.zenvaria.tv.data.repository.hiddenCategories
import com.zenvaria.tv.data.repository.hiddenCategoryKey
import com.zenvaria.tv.data.repository.setCategoriesHidden
import com.zenvaria.tv.data.repository.SortMode
import com.zenvaria.tv.data.repository.IptvViewPreferences
import com.zenvaria.tv.data.repository.categorySortUpdate
import com.zenvaria.tv.data.repository.channelSortUpdate
import com.zenvaria.tv.data.repository.updateViewPreferences
import com.zenvaria.tv.data.repository.viewPreferences
import com.zenvaria.tv.data.repository.recentChannels
import com.zenvaria.tv.data.repository.recordRecentChannel
import com.zenvaria.tv.data.repository.toggleFavoriteChannel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The live TV screen's view model (route "tv", LiveTvScreen): loads the configured IPTV
 * playlists' channels from [repository] and keeps which channel plays; the screen lists the
 * channels by group and zaps through them.
 *
 * The app's Hilt graph builds the live TV screen's view model as app.sync.TvViewModel
 * (SwitchingProvider id 11), whose guide (EPG) queue, category windows (LiveTvCache) and cloud
 * sync are not in the build; the pieces name its playback side LiveTvViewModel (repository,
 * playingChannelId ...). This class holds that side with the channel list TvViewModel.loadPlaylist
 * loads (IptvRepository.loadSnapshot) and the guide's now/next slices of its channels
 * (IptvRepository.fetchNowNext, once the channels are in), until TvViewModel comes in and the two
 * join.
 *
 * Adult channels are hidden until the profile's adult password is entered, as the screen's
 * pieces do (PlaybackLauncher / PlayerRouteCollector hand an adult channel's play to the unlock
 * prompt, PlaylistImportBlock kind 2 checks the password, ChannelCacheReset saves a first one,
 * ProfileCooldown keeps the unlock for an hour).
 *
 * A past programme of the playing channel's guide, within its catch-up window, plays from the
 * channel's archive ([playCatchup]); choosing the channel again plays it live.
 *
 * The channel confirmed playing last is the profile's last channel: the screen opened again tunes
 * it when the route asks for no channel ([restoreLastChannel]).
 */
@HiltViewModel
class LiveTvViewModel @Inject constructor(
    val repository: IptvRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LiveTvUiState())
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    private val _playingChannelId = MutableStateFlow<String?>(null)

    /** The playing channel's id (null before one is chosen), as the playback watchdogs read it. */
    val playingChannelId: StateFlow<String?> = _playingChannelId.asStateFlow()

    private var loadJob: Job? = null

    private var guideJob: Job? = null

    /** The probe of a chosen programme's catch-up URLs ([playCatchup]) while it runs. */
    private var catchupJob: Job? = null

    /** What the route asked to play ([open]) and the load has not reached yet. */
    private var pendingChannelId: String? = null
    private var pendingStreamUrl: String? = null

    init {
        load(false)
    }

    /** [repository] with the football guide read from [football] (a test points its endpoint at a stub). */
    constructor(repository: IptvRepository, football: FootballRepository) : this(repository) {
        this.football = football
    }

    /** The backend's football guide (FootballRepository: the PrimeHub API's /football/guide). */
    var football: FootballRepository = FootballRepository()
        private set

    private val _footballGuide = MutableStateFlow<FootballGuideState?>(null)

    /**
     * The football guide of the route's provider (route arguments footballProviderId /
     * footballGameId): null while none was asked, [Ready] with its snapshot once read.
     */
    val footballGuide: StateFlow<FootballGuideState?> = _footballGuide.asStateFlow()

    private val _footballError = MutableStateFlow<String?>(null)

    /** Why the football guide could not be read (FootballRepository's unavailable answer), else null. */
    val footballError: StateFlow<String?> = _footballError.asStateFlow()

    private val _footballGameId = MutableStateFlow<String?>(null)

    /** The game the route asked for (its broadcasters are listed first), else null. */
    val footballGameId: StateFlow<String?> = _footballGameId.asStateFlow()

    private var footballJob: Job? = null

    /**
     * The route's football request: reads [providerId]'s guide (all its games, as cached by the
     * repository) and keeps [gameId] as the chosen game. A blank provider closes the guide.
     */
    fun openFootball(providerId: String?, gameId: String?) {
        footballJob?.cancel()
        val provider = providerId?.trim()?.takeIf { it.isNotEmpty() }
        _footballGameId.value = gameId?.trim()?.takeIf { it.isNotEmpty() }
        if (provider == null) {
            _footballGuide.value = null
            _footballError.value = null
            return
        }
        footballJob = viewModelScope.launch {
            val result = football.fetchSchedule(provider, availableOnly = false, forceRefresh = false, scheduleRevision = null, statusRevision = null)
            if (result is Success) {
                _footballGuide.value = Ready(result.snapshot)
                _footballError.value = null
            } else {
                _footballGuide.value = null
                _footballError.value = "Guia de futebol indisponível"
            }
        }
    }

    /** The games of the read guide, the route's game first. */
    fun footballGames(): List<FootballGuideGame> {
        val games = (_footballGuide.value as? Ready)?.snapshot?.games.orEmpty()
        val chosen = _footballGameId.value ?: return games
        return games.sortedBy { if (it.id == chosen) 0 else 1 }
    }

    /**
     * Plays [broadcaster]'s channel: the listed channel whose id is the broadcaster's channel id
     * (the playlist's primehub-id, "provider:channel"); a channel the list does not have changes
     * nothing.
     */
    fun playBroadcaster(broadcaster: FootballGuideBroadcaster) {
        val channelId = broadcaster.channelId?.trim()?.takeIf { it.isNotEmpty() } ?: return
        playChannel(channelId)
    }

    /**
     * The channels of [snapshot]'s channel set [key] (a broadcaster the backend leaves to choose,
     * ResolveMode.CHOOSE), read from the backend for the active profile
     * (FootballSetRefreshCoroutine: once more with a refreshed guide when the set's revision
     * changed). The provider id scopes the set's cache entry.
     */
    suspend fun loadFootballChannelSet(snapshot: FootballGuideSnapshot, key: String): List<FootballGuideChannelOption> =
        FootballSetRefreshCoroutine(football, snapshot, key, profileId(), snapshot.providerId).run()

    /**
     * Loads the channels: the ones built last, or with [force] (or when none was built) the
     * playlists downloaded again. A load already running is left to finish unless [force].
     */
    fun load(force: Boolean) {
        val running = loadJob
        if (running != null && running.isActive) {
            if (!force) return
            running.cancel()
        }
        _uiState.update { it.copy(loading = true, error = null) }
        loadJob = viewModelScope.launch {
            try {
                val snapshot = repository.loadSnapshot(force)
                if (snapshot == null) {
                    _uiState.update { it.copy(loading = false, noPlaylist = true, channels = emptyList(), groups = emptyList()) }
                } else {
                    val favorites = repository.favoriteChannels()
                    val recents = repository.recentChannels()
                    val lockedCategories = repository.context.dataStore.data.first()[profileLockedCategoriesKey(profileId())].orEmpty()
                    val viewPreferences = repository.viewPreferences()
                    val hiddenCategories = repository.hiddenCategories()
                    _uiState.update {
                        it.copy(
                            loading = false,
                            noPlaylist = false,
                            channels = snapshot.channels,
                            favoriteChannels = favorites,
                            recentChannels = recents,
                            lockedCategoryKeys = lockedCategories,
                            viewPreferences = viewPreferences,
                            hiddenCategoryKeys = hiddenCategories,
                            groups = snapshot.groupedChannels.keys.toList(),
                            adultChannelIds = snapshot.channels.filter { channel -> isAdultChannel(channel.group, channel.name) }.map { channel -> channel.id }.toSet(),
                            adultUnlocked = it.adultUnlocked || ProfileCooldown.isCoolingDown(profileId()),
                            // A group the new list no longer has shows all channels.
                            selectedGroup = it.selectedGroup?.takeIf { group -> snapshot.groupedChannels.containsKey(group) },
                        )
                    }
                    loadVariants()
                    playPending()
                    restoreLastChannel()
                    playQuickZapStart()
                    loadGuide(snapshot.channels.map { it.id }.toSet())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(loading = false, error = e.message ?: e.javaClass.simpleName) }
            }
        }
    }

    /**
     * The route's request (route arguments channelId / streamUrl): plays [channelId], else the
     * channel whose stream is [streamUrl], else [streamUrl] itself; once the channels are loaded
     * when they are not yet.
     */
    fun open(channelId: String?, streamUrl: String?) {
        pendingChannelId = channelId?.takeIf { it.isNotBlank() }
        pendingStreamUrl = streamUrl?.takeIf { it.isNotBlank() }
        if (!_uiState.value.loading) playPending()
    }

    /** Quick zap's start still to play once the channels are in ([openQuickZap]). */
    private var quickZapStart = false

    /**
     * The route's quick zap choice ([LiveTvUiState.quickZap]): with [enabled] the playing channel
     * shows full screen; when the route names no channel or stream, the first listed channel
     * plays at once (once the channels are loaded when they are not yet). Call after [open].
     */
    fun openQuickZap(enabled: Boolean) {
        _uiState.update { it.copy(quickZap = enabled, quickZapOverlayVisible = false) }
        quickZapStart = enabled
        if (enabled && !_uiState.value.loading) playQuickZapStart()
    }

    private fun playQuickZapStart() {
        if (!quickZapStart) return
        quickZapStart = false
        val state = _uiState.value
        if (state.currentStreamUrl != null || pendingChannelId != null || pendingStreamUrl != null) return
        state.allowedChannels.firstOrNull()?.let { playChannel(it.id) }
    }

    /** Opens the quick zap overlay (the compact channel list over the full-screen channel). */
    fun showQuickZapOverlay() {
        if (!_uiState.value.quickZap) return
        _uiState.update { it.copy(quickZapOverlayVisible = true) }
    }

    /** Closes the quick zap overlay: back to the channel full screen. */
    fun closeQuickZapOverlay() {
        _uiState.update { it.copy(quickZapOverlayVisible = false) }
    }

    /** The overlay's choice: [channelId] plays and the overlay closes. */
    fun quickZapTo(channelId: String) {
        playChannel(channelId)
        closeQuickZapOverlay()
    }

    private fun playPending() {
        val channelId = pendingChannelId
        val streamUrl = pendingStreamUrl
        pendingChannelId = null
        pendingStreamUrl = null
        val channels = _uiState.value.channels
        val channel = channels.firstOrNull { it.id == channelId }
            ?: streamUrl?.let { url -> channels.firstOrNull { it.streamUrl == url } }
        when {
            channel != null -> playChannel(channel.id)
            streamUrl != null -> {
                recoveryJob?.cancel()
                stallJob?.cancel()
                recovery = null
                _playingChannelId.value = null
                _uiState.update { it.copy(playingChannelId = null, currentStreamUrl = streamUrl) }
            }
        }
    }

    /**
     * Reads the guide's slices of [channelIds] (IptvRepository.fetchNowNext, as TvViewModel
     * .loadEpgForIds) into the state's now-next map, the new slices over the old; a failed read
     * keeps the slices there were and gives its reason as guideError. A read still running is
     * replaced.
     */
    fun loadGuide(channelIds: Set<String>) {
        guideJob?.cancel()
        guideJob = viewModelScope.launch {
            try {
                val loaded = repository.fetchNowNext(channelIds) ?: return@launch
                _uiState.update { it.copy(nowNext = it.nowNext + loaded, guideError = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(guideError = e.message ?: e.javaClass.simpleName) }
            }
        }
    }

    /**
     * Groups the loaded channels' variants ([groupChannels], off the main thread, as
     * ListStateUpdater builds the index): with at most one channel there is nothing to group.
     */
    private suspend fun loadVariants() {
        val state = _uiState.value
        val index = if (state.channels.size <= 1) {
            LiveTvPlaybackVariantIndex(emptyMap(), emptyMap())
        } else {
            withContext(Dispatchers.Default) {
                groupChannels(state.channels.mapIndexed { position, channel -> enrich(channel, state, position + 1) })
            }
        }
        _uiState.update { it.copy(variantIndex = index) }
    }

    /**
     * Opens [channelId]'s variant picker (the playback panel's openVariantPicker): its entries in
     * several qualities, best first ([LiveTvUiState.variantsOf]); a channel with one variant has none.
     */
    fun openVariantPicker(channelId: String) {
        val state = _uiState.value
        val channel = state.channels.firstOrNull { it.id == channelId } ?: return
        if (state.variantsOf(channel).size < 2) return
        _uiState.update { it.copy(variantPickerChannelId = channel.id) }
    }

    /** Closes the variant picker (DismissVariantPickerAction); the channel plays on. */
    fun dismissVariantPicker() {
        _uiState.update { it.copy(variantPickerChannelId = null) }
    }

    /**
     * The picker's choice (VariantSelectAction): the picker closes and [channelId], a variant of the
     * channel, plays in the playing one's place (a fresh session: [playChannel]).
     */
    fun selectVariant(channelId: String) {
        dismissVariantPicker()
        playChannel(channelId)
    }

    /** Lists [group]'s channels (null: all). */
    fun selectGroup(group: String?) {
        _uiState.update { it.copy(selectedGroup = group) }
    }

    /** Opens the options menu of the channel [channelId] (the Menu key on the channel list). */
    fun openChannelOptions(channelId: String) {
        _uiState.update { it.copy(channelOptionsChannelId = channelId) }
    }

    fun dismissChannelOptions() {
        _uiState.update { it.copy(channelOptionsChannelId = null) }
    }

    /** Opens the full-screen guide: the listed channels' programmes over time (CatalogMenu's onOpenGuide). */
    fun openFullscreenGuide() {
        _uiState.update { it.copy(fullscreenGuide = true) }
    }

    fun closeFullscreenGuide() {
        _uiState.update { it.copy(fullscreenGuide = false) }
    }

    /**
     * A programme chosen in the full-screen guide ([FullscreenGuideItem.select]): the guide closes
     * and [channelId] plays, live with no [program], else [program] from its archive once the
     * channel is the one playing (an adult or locked channel asks for the password first).
     */
    fun playFromGuide(channelId: String, program: EpgProgram?) {
        closeFullscreenGuide()
        playChannel(channelId)
        if (program != null && _uiState.value.playingChannelId == channelId) playCatchup(program)
    }

    /** Opens the options menu of the group [group] (a long press on it, as CategorySecondaryAction). */
    fun openCategoryOptions(group: String) {
        _uiState.update { it.copy(categoryOptionsGroup = group) }
    }

    fun dismissCategoryOptions() {
        _uiState.update { it.copy(categoryOptionsGroup = null) }
    }

    /**
     * The category options' lock toggle (CategoryOptionsMenu's onToggleLock): [group]'s categories
     * (its playlists' "playlist|group" keys) are locked, or unlocked with their "*" key, at once;
     * the profile's set is then stored, and put back as it was when storing fails.
     */
    fun toggleCategoryLock(group: String) {
        val state = _uiState.value
        val keys = state.channels.filter { it.group == group }.mapNotNull { channelLockKey(it) }.toSet()
        if (keys.isEmpty()) return
        val before = state.lockedCategoryKeys
        val lock = !state.isGroupLocked(group)
        val changed = if (lock) keys else keys + keys.map { PlaylistGroupKey.keyOf("*", it.substringAfter('|', it)) }
        _uiState.update { it.copy(lockedCategoryKeys = if (lock) before + changed else before - changed) }
        val key = profileLockedCategoriesKey(profileId())
        viewModelScope.launch {
            runCatching { repository.context.dataStore.edit { it[key] = it[key].orEmpty().let { set -> if (lock) set + changed else set - changed } } }
                .onFailure { _uiState.update { it.copy(lockedCategoryKeys = before) } }
        }
    }

    /**
     * The category options' "Ocultar categoria" (CategoryOptionsMenu's onHide, TvViewModel.openGroup
     * of the playlist and group with true): [group]'s categories (its playlists' "playlist|group"
     * keys) leave every list at once, the menu closes and, when [group] is the one listed, all
     * channels are listed (GroupSelectionHandler); the profile's hidden list is then stored
     * ([HiddenTargetsUpdate]), and put back as it was when storing fails.
     */
    fun hideCategory(group: String) =
        setCategoriesHidden(_uiState.value.channels.filter { it.group == group }.map { hiddenCategoryKey(it) }.distinct(), true)

    /** The category options' "Mostrar ... ocultas" (onShowHidden, ChannelActionHandler): every hidden category is listed again. */
    fun showHiddenCategories() = setCategoriesHidden(_uiState.value.hiddenCategoryKeys.toList(), false)

    private fun setCategoriesHidden(keys: List<String>, hidden: Boolean) {
        if (keys.isEmpty()) return
        val before = _uiState.value.hiddenCategoryKeys
        _uiState.update {
            val listed = it.copy(hiddenCategoryKeys = if (hidden) before + keys else before - keys.toSet(), categoryOptionsGroup = null)
            listed.copy(selectedGroup = it.selectedGroup?.takeIf { group -> group in listed.visibleGroups })
        }
        viewModelScope.launch {
            runCatching { repository.setCategoriesHidden(keys, hidden) }
                .onFailure { _uiState.update { it.copy(hiddenCategoryKeys = before) } }
        }
    }

    /**
     * The category options' sort rows (CategoryOptionsMenu's onSortSelected): every list's
     * categories A-Z, Z-A or in the playlist's order ([SortMode.DEFAULT]) at once; the profile's
     * preferences are then stored, and put back as they were when storing fails.
     */
    fun setCategorySort(order: SortMode) = updateViewPreferences(categorySortUpdate(order))

    /**
     * The channel options' sort rows (channelOptionsMenu's onSortChange): the listed group's
     * channels ([LiveTvUiState.channelSortKey] of the selected group) A-Z, Z-A or in the list's
     * order, stored as [setCategorySort] does.
     */
    fun setChannelSort(order: SortMode) = updateViewPreferences(channelSortUpdate(_uiState.value.channelSortKey(_uiState.value.selectedGroup), order))

    private fun updateViewPreferences(transform: (IptvViewPreferences) -> IptvViewPreferences?) {
        val before = _uiState.value.viewPreferences
        val after = transform(before) ?: return
        _uiState.update { it.copy(viewPreferences = after) }
        viewModelScope.launch {
            runCatching { repository.updateViewPreferences(transform) }
                .onFailure { _uiState.update { it.copy(viewPreferences = before) } }
        }
    }

    /**
     * The options menu's favourite toggle (TvViewModel.toggleFavorite): [channelId] becomes a
     * favourite at the front of "Meus favoritos", or stops being one, at once; the profile's list
     * is then stored, and put back as it was when storing fails.
     */
    fun toggleFavorite(channelId: String) {
        val id = channelId.trim()
        if (id.isEmpty()) return
        val before = _uiState.value.favoriteChannels
        val favorites = before.toMutableList()
        if (!favorites.remove(id)) favorites.add(0, id)
        _uiState.update { it.copy(favoriteChannels = favorites) }
        viewModelScope.launch {
            runCatching { repository.toggleFavoriteChannel(id) }
                .onFailure { _uiState.update { it.copy(favoriteChannels = before) } }
        }
    }

    /**
     * Plays the channel [channelId] of the list; an id the list does not have changes nothing. An
     * adult channel while they are locked plays only once the adult password is entered: the
     * prompt opens instead ([requestAdultUnlock]).
     */
    fun playChannel(channelId: String) {
        val channel = _uiState.value.channels.firstOrNull { it.id == channelId } ?: return
        // A channel of a locked category asks for the adult password too (CategoryOptionsMenu's lock).
        val locked = isChannelLocked(channel, _uiState.value.lockedCategoryKeys)
        if ((channel.id in _uiState.value.adultChannelIds || locked) && !_uiState.value.adultUnlocked) {
            requestAdultUnlock(channel.id)
            return
        }
        catchupJob?.cancel()
        _playingChannelId.value = channel.id
        _uiState.update { it.copy(playingChannelId = channel.id, currentStreamUrl = channel.streamUrl, catchupProgram = null, catchupError = null, recoveryMessage = null) }
        startRecovery(channel.id)
    }

    /**
     * Plays [program], a past programme of the playing channel, from the channel's archive: the
     * first of the catch-up URLs the repository builds for it (IptvRepository.catchupUrls, as the
     * live player's catch-up path takes them) that the provider answers as playable
     * (IptvRepository.catchupStream probes them in order with the channel's headers), else the
     * channel's live URL when it names no catch-up URL. When none plays, the channel goes on as it
     * was and [LiveTvUiState.catchupError] says why. The screen offers the programmes of the
     * channel's catch-up window ([CatchupWindow.archivedPrograms]).
     */
    fun playCatchup(program: EpgProgram) {
        val channel = _uiState.value.playingChannel ?: return
        catchupJob?.cancel()
        // The archive plays now: a live retry's wait must not prepare it again.
        recoveryJob?.cancel()
        stallJob?.cancel()
        val candidates = repository.catchupUrls(channel, program)
        if (candidates.isEmpty()) {
            _uiState.update { it.copy(currentStreamUrl = channel.streamUrl, catchupProgram = program, catchupError = null, catchupAnchorMs = 0L, catchupSeekMs = 0L, catchupPositionMs = 0L) }
            return
        }
        catchupJob = viewModelScope.launch {
            try {
                val url = repository.catchupStream(channel, candidates)
                _uiState.update { it.copy(currentStreamUrl = url, catchupProgram = program, catchupError = null, catchupAnchorMs = 0L, catchupSeekMs = 0L, catchupPositionMs = 0L) }
            } catch (e: IOException) {
                _uiState.update { it.copy(catchupError = e.message ?: e.javaClass.simpleName) }
            }
        }
    }

    /**
     * The catch-up player's position ([positionMs] into the archive URL playing), polled as
     * PlaybackPositionUpdater polls it: on the programme's timeline it is the position plus the
     * URL's anchor ([LiveTvUiState.catchupAnchorMs]), at least 0 and at most the programme's
     * length. Nothing while the channel plays live or a seek's archive URL is still being probed.
     */
    fun onPlayerPosition(positionMs: Long) {
        val state = _uiState.value
        val program = state.catchupProgram ?: return
        if (catchupJob?.isActive == true) return
        val position = (positionMs + state.catchupAnchorMs).coerceIn(0L, programLength(program))
        if (position != state.catchupPositionMs) _uiState.update { it.copy(catchupPositionMs = position) }
    }

    /**
     * Seeks the catch-up playing by [deltaMs] (the player's keys: fast-forward +30 s, rewind
     * -30 s, as PlayerKeyListener2 seeks): the new place in the programme (kept within it) re-opens
     * the archive at a new start, as the full player's seekCatchupBy (SeekCatchupCallback) and its
     * catch-up path do (the programme shifted to that start, PlayerHelpers.programAt, then
     * IptvRepository.catchupUrls and the probe of [playCatchup]). The start is the new place's
     * whole minute (an Xtream panel's timeshift path names minutes), never before the programme's
     * start: the URL's anchor ([LiveTvUiState.catchupAnchorMs]) and the player starts the rest
     * into it ([LiveTvUiState.catchupSeekMs]). When no URL answers, the catch-up goes on where it
     * was and [LiveTvUiState.catchupError] says why; a channel that names no catch-up URL (its live
     * URL plays) has nothing to seek.
     */
    fun seekCatchup(deltaMs: Long) {
        val state = _uiState.value
        val program = state.catchupProgram ?: return
        val channel = state.playingChannel ?: return
        val target = (state.catchupPositionMs + deltaMs).coerceIn(0L, programLength(program))
        val start = maxOf(program.startTime, (program.startTime + target) / 60_000L * 60_000L)
        val candidates = repository.catchupUrls(channel, program.copy(startTime = start))
        if (candidates.isEmpty()) return
        catchupJob?.cancel()
        _uiState.update { it.copy(catchupPositionMs = target) }
        catchupJob = viewModelScope.launch {
            try {
                val url = repository.catchupStream(channel, candidates)
                val anchor = start - program.startTime
                _uiState.update {
                    // The player opens the URL again even when it is the one playing.
                    it.copy(currentStreamUrl = url, catchupAnchorMs = anchor, catchupSeekMs = target - anchor, catchupPositionMs = target,
                        catchupError = null, playbackAttempt = it.playbackAttempt + 1)
                }
            } catch (e: IOException) {
                _uiState.update { it.copy(catchupError = e.message ?: e.javaClass.simpleName, catchupPositionMs = state.catchupPositionMs) }
            }
        }
    }

    /** The programme's length, never negative (PlaybackPositionUpdater's catch-up duration). */
    private fun programLength(program: EpgProgram): Long = (program.endTime - program.startTime).coerceAtLeast(0L)

    /**
     * Zaps [step] channels on (1: the next, -1: the previous) in the listed channels, wrapping
     * around at either end; with none playing (or the playing one not listed) the first or last
     * listed channel plays.
     */
    fun zap(step: Int) {
        val listed = _uiState.value.visibleChannels
        if (listed.isEmpty()) return
        val index = listed.indexOfFirst { it.id == _playingChannelId.value }
        val target = if (index < 0) {
            if (step >= 0) 0 else listed.size - 1
        } else {
            Math.floorMod(index + step, listed.size)
        }
        playChannel(listed[target].id)
    }

    /** The active profile's id, "default" when blank (as IptvRepository reads the profile's keys). */
    private fun profileId(): String = repository.profileManager.activeProfileId().trim().ifBlank { "default" }

    /** A channel is adult when its group or its name reads as adult (app.epg.AdultContentFilter). */
    private fun isAdultChannel(group: String, name: String): Boolean =
        AdultContentFilter.isAdultName(group) || AdultContentFilter.isAdultName(name)

    /**
     * Asks for the adult password (AdultAccessRequester's requestAdultAccess): while the profile's
     * unlock still runs (ProfileCooldown) the adult channels show at once and [channelId] plays;
     * else the prompt opens, in [ClientConfig.POLLING] mode when the profile has an adult password
     * (its hash or master password in the settings store, as ValidateSaveCoroutine reads them),
     * else in [ClientConfig.REALTIME] mode (the password entered becomes the profile's). [channelId]
     * (may be null) plays once the password is right.
     */
    fun requestAdultUnlock(channelId: String? = null) {
        val profileId = profileId()
        if (ProfileCooldown.isCoolingDown(profileId)) {
            _uiState.update { it.copy(adultUnlocked = true, adultPrompt = null, adultError = null, pendingAdultChannelId = null) }
            channelId?.let { playChannel(it) }
            return
        }
        viewModelScope.launch {
            val prefs = repository.context.settingsDataStore.data.first()
            val hasPassword = !prefs[AdultPinUtils.adultPinHashPref(profileId)].isNullOrBlank() ||
                !prefs[AdultPinUtils.adultMasterPasswordPref(profileId)].isNullOrBlank()
            val mode = if (hasPassword) ClientConfig.POLLING else ClientConfig.REALTIME
            _uiState.update { it.copy(adultPrompt = mode, adultError = null, pendingAdultChannelId = channelId) }
        }
    }

    /**
     * The prompt's password [pin] (PlaylistImportBlock kind 2): it must be five digits once
     * cleaned ("A senha adulto deve ter 5 dígitos"); in [ClientConfig.REALTIME] mode its hash is
     * saved as the profile's adult password (ChannelCacheReset), in [ClientConfig.POLLING] mode it
     * must match the stored hash or master password (AdultPinUtils.matchesAdultPin, as
     * ValidateSaveCoroutine checks it), else "Senha adulto incorreta" and the channels stay hidden.
     * A right one starts the profile's unlock (ProfileCooldown), closes the prompt, shows the adult
     * channels and plays the channel that asked.
     */
    fun submitAdultPin(pin: String) {
        val mode = _uiState.value.adultPrompt ?: return
        val normalizedPin = AdultPinUtils.sanitizePin(pin)
        if (normalizedPin == null || !AdultPinUtils.PIN_REGEX.matches(normalizedPin)) {
            _uiState.update { it.copy(adultError = "A senha adulto deve ter 5 dígitos") }
            return
        }
        val profileId = profileId()
        viewModelScope.launch {
            val store = repository.context.settingsDataStore
            when (mode) {
                ClientConfig.REALTIME -> store.edit { it[AdultPinUtils.adultPinHashPref(profileId)] = PinHashing.hashPin(normalizedPin) }
                ClientConfig.POLLING -> {
                    val prefs = store.data.first()
                    val matches = AdultPinUtils.matchesAdultPin(
                        normalizedPin,
                        prefs[AdultPinUtils.adultPinHashPref(profileId)],
                        AdultPinUtils.adultMasterPasswordKey(prefs[AdultPinUtils.adultMasterPasswordPref(profileId)]),
                    )
                    if (!matches) {
                        _uiState.update { it.copy(adultError = "Senha adulto incorreta") }
                        return@launch
                    }
                }
            }
            ProfileCooldown.startCooldown(profileId)
            val pending = _uiState.value.pendingAdultChannelId
            _uiState.update { it.copy(adultUnlocked = true, adultPrompt = null, adultError = null, pendingAdultChannelId = null) }
            pending?.let { playChannel(it) }
        }
    }

    /** Closes the adult password prompt; the adult channels stay hidden. */
    fun dismissAdultPrompt() {
        _uiState.update { it.copy(adultPrompt = null, adultError = null, pendingAdultChannelId = null) }
    }

    /** The playing channel's recovery decisions ([PlaybackRecovery]), new for each channel tuned. */
    private var recovery: PlaybackRecovery? = null

    /** The physical session a failure belongs to: a new one for each source played. */
    private var recoveryGeneration = 0L

    /** A retry's or a provider cooldown's wait while it runs. */
    private var recoveryJob: Job? = null

    /** The source whose playing was recorded as healthy in this session (once per source). */
    private var healthRecordedFor: String? = null

    /** Each channel's and provider's playback health (prefs live_tv_health_v1). */
    private val healthStore by lazy { StreamHealthStore(repository.context) }

    /** A fresh recovery for [channelId], tuned by the user: budgets, tried sources and patience start over. */
    private fun startRecovery(channelId: String) {
        recoveryJob?.cancel()
        recovery = PlaybackRecovery().also { startSource(it, channelId) }
    }

    private fun startSource(coordinator: PlaybackRecovery, sourceId: String) {
        recoveryGeneration++
        healthRecordedFor = null
        stallJob?.cancel()
        readySeen = false
        coordinator.startSource(recoveryGeneration, SystemClock.elapsedRealtime(), sourceId)
    }

    /**
     * The live player stopped on [error]: the playing source's failure goes to the channel's
     * [PlaybackRecovery], whose decision is carried out as PlaybackRecovery2 does: a retry prepares
     * the same stream again after its delay (budgets and delays by cause, at most three per
     * source), a provider cooldown waits first, a switch plays the channel's next source (the
     * playlists' entries of the same channel, [sourcesOf]), and once every source failed the screen
     * says so. The failing source's health is recorded in [StreamHealthStore]. A catch-up
     * (archive) stream is left alone: its candidates were probed before it played.
     */
    fun onPlaybackError(error: PlaybackException) {
        stallJob?.cancel()
        val status = httpStatusOf(error)
        val cause = when {
            status == 429 -> ErrorSource.RATE_LIMIT
            error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> ErrorSource.LIVE_EDGE
            error.errorCode in 4000..4999 -> ErrorSource.DECODER
            error.errorCode in 6000..6999 -> ErrorSource.DRM
            else -> ErrorSource.SERVER
        }
        sourceFailed(cause, error.errorCodeName, status)
    }

    /** The buffer watchdog of the playing source while it buffers (BufferWatchdog's waits). */
    private var stallJob: Job? = null

    /** The playing source was ready once in this session (a later buffering is a rebuffer). */
    private var readySeen = false

    /**
     * The live player buffers: as BufferWatchdog watches it, a source that is not ready within
     * 12 s (15 s for a rebuffer after it played) has stalled, and the stall goes to the recovery as
     * a failure without bytes (a retry, then the channel's next source). Ready or an error ends
     * the watch.
     */
    fun onPlaybackBuffering() {
        val state = _uiState.value
        if (state.playingChannel == null || state.catchupProgram != null || recovery == null) return
        stallJob?.cancel()
        val generation = recoveryGeneration
        val rebuffer = readySeen
        stallJob = viewModelScope.launch {
            delay(if (rebuffer) 15_000L else 12_000L)
            if (generation != recoveryGeneration) return@launch
            sourceFailed(ErrorSource.NO_BYTES, if (rebuffer) "rebuffer_watchdog" else "initial_buffer_watchdog", null)
        }
    }

    private fun sourceFailed(cause: ErrorSource, reason: String, status: Int?) {
        val state = _uiState.value
        val channel = state.playingChannel ?: return
        if (state.catchupProgram != null) return
        val coordinator = recovery ?: return
        val now = SystemClock.elapsedRealtime()
        val sources = sourcesOf(channel)
        val failure = LiveTvSourceFailure(
            physicalId = channel.id,
            playbackGeneration = recoveryGeneration,
            cause = cause,
            reason = reason,
            observedAtMs = now,
            httpStatus = status,
        )
        // The session's quality: the profile's live TV quality setting is not in the build; HD is
        // what ProfileSettingsLoader reads an unset one as.
        val decision = coordinator.decide(failure, sourceGroup(channel, sources), ArrayList(sources), sources.size > 1, StreamQuality.HD, now, null)
        val generation = recoveryGeneration
        val errorCode = status?.toString() ?: reason
        when (decision) {
            is RetryState -> retryAfter(coordinator, generation, channel.id, decision.delayMs,
                "Reconectando fonte: tentativa local ${decision.localAttempt}.")
            is WaitCooldown -> retryAfter(coordinator, generation, channel.id, decision.delayMs,
                "Limite temporário da transmissão: aguardando liberação do provedor.")
            is SeekLiveEdge -> retryAfter(coordinator, generation, channel.id, 0L, null)
            is SwitchSource -> {
                recordHealth(channel, errorCode)
                val target = decision.channel.source
                startSource(coordinator, target.id)
                _playingChannelId.value = target.id
                _uiState.update {
                    it.copy(
                        playingChannelId = target.id,
                        currentStreamUrl = target.streamUrl,
                        recoveryMessage = "Alternando fonte: tentando outra fonte do mesmo canal (${decision.attemptOrdinal}/${decision.candidateCount}).",
                    )
                }
                // The player may go on buffering through the change: the new source's watch starts here.
                onPlaybackBuffering()
            }
            is ExhaustedState -> {
                recordHealth(channel, errorCode)
                val title = when {
                    decision.recoveryBudgetExceeded -> "Tempo de recuperação atingido"
                    status == 401 || status == 403 -> "Acesso ao canal recusado"
                    !decision.indexComplete && sources.size > 1 -> "Não foi possível verificar as fontes"
                    else -> "Todas as fontes deste canal falharam"
                }
                val message = if (sources.size == 1) {
                    "A única fonte disponível foi tentada sem reprodução estável."
                } else {
                    "Todas as ${sources.size} fontes disponíveis foram tentadas sem reprodução estável."
                }
                _uiState.update { it.copy(recoveryMessage = "$title. $message") }
            }
            else -> Unit
        }
    }

    /** After [delayMs] the same stream is prepared again and the recovery takes the next failure. */
    private fun retryAfter(coordinator: PlaybackRecovery, generation: Long, sourceId: String, delayMs: Long, message: String?) {
        if (message != null) _uiState.update { it.copy(recoveryMessage = message) }
        recoveryJob?.cancel()
        recoveryJob = viewModelScope.launch {
            delay(delayMs)
            coordinator.onSourceRecovered(generation, sourceId)
            _uiState.update { it.copy(playbackAttempt = it.playbackAttempt + 1) }
            // A player still buffering reports no new buffering: the watch starts again here.
            onPlaybackBuffering()
        }
    }

    /** The live player plays: the notice goes and the source's health is recorded as working. */
    fun onPlaybackReady() {
        val state = _uiState.value
        val channel = state.playingChannel ?: return
        if (state.catchupProgram != null) return
        stallJob?.cancel()
        readySeen = true
        if (state.recoveryMessage != null) _uiState.update { it.copy(recoveryMessage = null) }
        if (healthRecordedFor == channel.id) return
        healthRecordedFor = channel.id
        recordHealth(channel, null)
        saveLastChannel(channel)
    }

    /**
     * The confirmed channel becomes the profile's last channel (LiveTvConfirmPlaybackFunction
     * stores lastChannelId and lastGroup once per channel played): kept with its group in the
     * profile's live TV session, which [restoreLastChannel] tunes when the screen opens again.
     */
    private fun saveLastChannel(channel: Channel) {
        viewModelScope.launch {
            repository.saveLiveTvSession(TvSessionState(lastChannelId = channel.id, lastGroup = channel.group))
            // It is also the most recent of the profile's recent channels ("Recentes").
            val recents = repository.recordRecentChannel(channel.id)
            _uiState.update { it.copy(recentChannels = recents) }
        }
    }

    /**
     * Tunes the profile's last channel once the channels are in, when nothing plays yet (as
     * ChannelRestoreJob: the route's channel or stream first, then the session's last channel when
     * the list can show it): its group is browsed and it plays, as ChannelRestoreAction tunes its
     * [LastChannelEntry] ("last_channel"). A channel the list no longer has, or an adult one while
     * they are hidden, is left.
     */
    private suspend fun restoreLastChannel() {
        val session = repository.liveTvSession() ?: return
        val state = _uiState.value
        if (state.currentStreamUrl != null) return
        val channel = state.allowedChannels.firstOrNull { it.id == session.lastChannelId } ?: return
        val entry = LastChannelEntry(channel.id, enrich(channel, state), session.lastGroup ?: channel.group)
        if (entry.categoryId in state.visibleGroups) selectGroup(entry.categoryId)
        playChannel(entry.channel.source.id)
    }

    /** The HTTP status the stream's server answered, when the error came from one. */
    private fun httpStatusOf(error: Throwable): Int? {
        var cause: Throwable? = error
        while (cause != null) {
            if (cause is HttpDataSource.InvalidResponseCodeException) return cause.responseCode
            cause = cause.cause
        }
        return null
    }

    /**
     * The sources of [channel]: the listed entries of the same channel (the variant index,
     * [LiveTvPlaybackVariantIndex], grouped by the repository's AdultContentFilter.stableKey: the
     * logical id a playlist's tvg-id carries, else the entry alone), each with the failures
     * [StreamHealthStore] recorded for it.
     */
    private fun sourcesOf(channel: Channel): List<LiveTvChannel> {
        val state = _uiState.value
        val listed = state.allowedChannels.ifEmpty { listOf(channel) }
        val keys = listed.associate { it.id to com.zenvaria.tv.data.repository.AdultContentFilter.stableKey(it) }
        val enriched = listed.map { enrich(it, state) }
        val index = LiveTvPlaybackVariantIndex(enriched.groupBy { keys.getValue(it.source.id) }, keys)
        val self = enriched.firstOrNull { it.source.id == channel.id } ?: enrich(channel, state)
        return index.channelsFor(self).map { variant ->
            LiveTvChannel(variant, healthStore.loadChannelEntry(variant.source.playlistId, variant)?.recentFailures ?: 0)
        }
    }

    /**
     * [channel] as the recovery carries it. The channel classifier (ChannelTraits' genre, picture
     * class, brand colours) is not in the tree and the recovery reads none of them: the entry's own
     * number, country and language, the first genre and class constants and no colours stand there.
     */
    private fun enrich(channel: Channel, state: LiveTvUiState, position: Int? = null): EnrichedChannel = EnrichedChannel(
        source = channel,
        number = channel.number?.toIntOrNull() ?: position ?: (state.channels.indexOf(channel) + 1),
        country = channel.country,
        genre = ChannelGenre.values().first(),
        quality = ContentKind.values().first(),
        lang = channel.language.orEmpty(),
        brandBg = Color.Unspecified,
        brandFg = Color.Unspecified,
        isAdult = channel.id in state.adultChannelIds,
        presentationOrdinal = null,
    )

    /** The channel's source group: every listed source is known, so the group is complete. */
    private fun sourceGroup(channel: Channel, sources: List<LiveTvChannel>): PlaybackSourceGroup {
        val key = com.zenvaria.tv.data.repository.AdultContentFilter.stableKey(channel)
        return PlaybackSourceGroup(
            profileId = profileId(),
            sourceIndex = 0,
            sourceLabel = channel.sourceLabel,
            categoryId = channel.group,
            providerId = channel.playlistId,
            providerKind = StorageMode.RAW,
            channelIdentityKey = key,
            gridLoadKey = key,
            announcedSourceCount = sources.size,
            loadedSourceCount = sources.size,
            announcedStremioSources = emptyList(),
            sources = sources.map { PlaybackSourceEntry(it.source, PlaybackCompatibility.ELIGIBLE) },
            state = StreamStatus.COMPLETE,
            expiresAtMillis = null,
        )
    }

    /**
     * Records a session of [channel] in [StreamHealthStore]: a failure with [errorCode] (a recovery
     * that failed), or with null a confirmed playing source.
     */
    private fun recordHealth(channel: Channel, errorCode: String?) {
        val failed = errorCode != null
        healthStore.recordPlaybackSummary(
            LiveTvTelemetrySummary(
                channelId = channel.id,
                providerId = channel.playlistId,
                selectedWidth = null,
                selectedHeight = null,
                selectedBitrate = null,
                selectedFrameRate = null,
                rebufferCount = 0,
                maxBufferingMs = 0L,
                droppedFrames = 0,
                recoveryAttempts = if (failed) 1 else 0,
                recoverySuccesses = 0,
                recoveryFailures = if (failed) 1 else 0,
                lastErrorCode = errorCode,
                healthNeutral = false,
                variantGroupKey = com.zenvaria.tv.data.repository.AdultContentFilter.stableKey(channel),
                declaredQuality = channel.quality ?: "unknown",
                suspectedCodec = "unknown",
                networkClass = "unknown",
                terminalStartupFailure = false,
                policyName = "",
                policyRevision = "",
                memoryTier = "",
                streamProtocol = "",
                streamHostHash = "",
                bufferPolicyLabel = "",
                initialTargetOffsetMs = 0L,
                currentTargetOffsetMs = 0L,
                targetOffsetChangeReason = null,
                estimatedBandwidth = null,
                qualityChangeReason = null,
                classifiedError = errorCode,
                recoveryAction = if (failed) "switch_source" else null,
                bytesAdvancingAtWatchdog = null,
                timeToFirstFrameMs = null,
                totalBufferingMs = 0L,
                failoverElapsedMs = null,
                stableSourceConfirmed = !failed,
            )
        )
    }
}
