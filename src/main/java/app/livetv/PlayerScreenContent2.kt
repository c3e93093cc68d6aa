package app.livetv

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import channelhistory.HistoryCallback
import channelsources.ProviderCallback
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.ChannelFilter
import com.zenvaria.tv.data.repository.IndexedAction
import com.zenvaria.tv.data.repository.PlaybackSourceLinks
import com.zenvaria.tv.data.repository.RepositoryHelpers
import com.zenvaria.tv.data.repository.ThreeStateAction
import livetvmodel.LiveTvState
import livetvmodel.LiveTvViewModel
import playercontrols.SeekCallback
import playercontrols.ValueAction
import playersettings.PlayerPreferences
import streamheaders.HeaderMerger
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds every state holder and dependency the player screen reads. On each call invoke derives a load
 * timeout, cached values and action callbacks from them, then hands the UI state and actions to
 * PlayerScreen.content.
 */
class PlayerScreenContent2(
    val playbackContext: PlaybackContext,
    val playerPreferences: PlayerPreferences,
    val errorRecovery: ErrorRecovery?,
    val channelEntry: ChannelEntry?,
    val programTimeMs: Long,
    val channelId: String,
    val filterOverrides: LinkedHashMap<String, ChannelFilter>,
    val playbackController: PlaybackController,
    val context: Context,
    val player: ExoPlayer?,
    val scope: kotlinx.coroutines.CoroutineScope,
    val playbackEvents: PlaybackEvents,
    val playerReference: AtomicReference<*>,
    val sourceFactory: androidx.media3.datasource.DataSource.Factory,
    val trackSelector: i5.g_2,
    val onExit: kotlin.Function0<*>,
    val seekTimestamp: AtomicLong,
    val tuneTimestamp: AtomicLong,
    val bandwidthMeter: androidx.media3.datasource.cache.SimpleCache,
    val streamProbe: StreamProbe,
    val autoPlay: Boolean,
    val bufferSettings: BufferSettings,
    val debugOverlay: Boolean,
    val subtitleSettings: SubtitleSettings,
    val isTelevision: Boolean,
    val audioSettings: AudioSettings,
    val epgSource: EpgSource,
    val catchupEnabled: Boolean,
    val providerScores: Map<*, *>,
    val watchHistory: WatchHistory,
    val favoritesStore: FavoritesStore,
    val reminderStore: ReminderStore,
    val sourceHealth: SourceHealth,
    val mediaCache: androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl,
    val handledFlag: Array<Boolean?>,
    val providerIds: Set<*>,
    val categoryId: String?,
    val channelsState: androidx.compose.runtime.MutableState<*>,
    val groupsState: androidx.compose.runtime.MutableState<*>,
    val favoritesState: androidx.compose.runtime.MutableState<*>,
    val statusMessage: androidx.compose.runtime.MutableState<String?>,
    val liveTvState: androidx.compose.runtime.MutableState<LiveTvState>,
    val epgState: androidx.compose.runtime.MutableState<*>,
    val defaultGroup: String,
    val recentState: androidx.compose.runtime.MutableState<*>,
    val lastChannelId: androidx.compose.runtime.MutableState<String?>,
    val channelQuery: androidx.compose.runtime.MutableState<*>,
    val groupFilter: androidx.compose.runtime.MutableState<*>,
    val programFilter: androidx.compose.runtime.MutableState<*>,
    val channelListVisible: androidx.compose.runtime.MutableState<*>,
    val switchJob: Array<kotlinx.coroutines.Job?>,
    val switchPending: androidx.compose.runtime.MutableState<*>,
    val switchStartedAt: androidx.compose.runtime.MutableState<*>,
    val groupListVisible: androidx.compose.runtime.MutableState<*>,
    val focusedChannelId: androidx.compose.runtime.MutableState<String?>,
    val selectedChannelId: androidx.compose.runtime.MutableState<String?>,
    val searchVisible: androidx.compose.runtime.MutableState<*>,
    val keyHandler: Array<kotlin.Function3<*, *, *, *>?>,
    val viewModel: LiveTvViewModel,
    val playingChannelId: androidx.compose.runtime.MutableState<String?>,
    val coordinator: PlaybackCoordinator,
    val retryJob: Array<kotlinx.coroutines.Job?>,
    val lastTune: Array<kotlin.Pair<*, *>?>,
    val seekJob: Array<kotlinx.coroutines.Job?>,
    val session: StreamSession,
    val channels: List<*>,
    val providerStreams: Map<*, *>,
    val channelGroups: Map<*, *>,
    val sourceRanker: SourceRanker,
    val maxSources: Int,
    val sourceIndex: androidx.compose.runtime.MutableState<*>,
    val playerHolder: Any?,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    val retryCount: androidx.compose.runtime.MutableIntState,
    val clockMs: androidx.compose.runtime.MutableLongState,
    val selectedProgram: androidx.compose.runtime.MutableState<EpgProgram?>,
    val fallbackUrl: String?,
    val activeStreamUrl: androidx.compose.runtime.MutableState<String?>,
    val positionMs: androidx.compose.runtime.MutableLongState,
    val showChannelNumbers: Boolean,
    val selectedAudioIndex: androidx.compose.runtime.MutableIntState,
    val selectedSubtitleIndex: androidx.compose.runtime.MutableIntState,
    val seekOffsetMs: androidx.compose.runtime.MutableLongState,
    val overlayFocusIndex: androidx.compose.runtime.MutableIntState,
    val controlsVisible: androidx.compose.runtime.MutableState<Boolean>,
    val infoVisible: androidx.compose.runtime.MutableState<Boolean>,
    val panelVisible: androidx.compose.runtime.MutableState<Boolean>,
    val panelPinned: androidx.compose.runtime.MutableState<Boolean>,
    val toastMessage: androidx.compose.runtime.MutableState<String?>,
    val zoomMode: androidx.compose.runtime.MutableIntState,
    val sleepTimerMs: androidx.compose.runtime.MutableState<Long?>,
    val errorMessage: androidx.compose.runtime.MutableState<String?>,
    val restoreStatus: androidx.compose.runtime.MutableState<RestoreStatus?>,
    val overlayMode: androidx.compose.runtime.MutableState<OverlayMode?>,
    val hiddenChannels: Set<*>,
    val aspectMode: androidx.compose.runtime.MutableState<*>,
    val pendingFocusId: androidx.compose.runtime.MutableState<*>,
    val listFocusIndex: androidx.compose.runtime.MutableState<*>,
    val exitDialogVisible: androidx.compose.runtime.MutableState<*>,
    val focusRequester: q8.i_2,
    val audioMenuVisible: androidx.compose.runtime.MutableState<*>,
    val focusMemory: LinkedHashMap<*, *>,
    val stepCount: androidx.compose.runtime.MutableState<*>,
    val failedSources: androidx.compose.runtime.MutableState<*>,
    val keyPressCount: androidx.compose.runtime.MutableIntState,
    val programCache: LinkedHashMap<*, *>,
) : kotlin.Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as androidx.compose.runtime.Composer
        // Only the low two bits of o1 are tested. When they equal 2 and composer.skipping returns true,
        // composer.skipToGroupEnd() runs instead of the body, so that call computes no timeout, cached value or
        // callback.
        if (((o1 as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The retry level is retryCount plus one while errorRecovery reports that it is
            // recovering, passed through coerceIn with 0 and 3. With retryCount 1 and recovery
            // active, the input is 2. The tables below treat every level past their last numbered
            // branch alike.
            val retryLevel = (
                retryCount.intValue + if (errorRecovery != null && errorRecovery.isRecovering()) 1 else 0).coerceIn(
                0,
                3,
            )
            val extendedTimeouts = playerPreferences.extendedTimeouts
            // Load timeout per playback context, growing with the retry level.
            val loadTimeoutMs: Long = when (playbackContext.ordinal) {
                // Context 0 with extendedTimeouts starts at 6000 ms instead of 4000. It also
                // reaches 10000 ms at level 2 rather than level 3.
                0 -> if (extendedTimeouts) {
                    when (retryLevel) {
                        0 -> 6000L
                        1 -> 8000L
                        else -> 10000L
                    }
                } else {
                    when (retryLevel) {
                        0 -> 4000L
                        1 -> 6000L
                        2 -> 8000L
                        else -> 10000L
                    }
                }

                // Context 1 ignores extendedTimeouts and has the longest values: 8000 and 10000
                // ms, then 12000 ms from level 2 on.
                1 -> when (retryLevel) {
                    0 -> 8000L
                    1 -> 10000L
                    else -> 12000L
                }

                // Context 2 with extendedTimeouts uses the same steps as context 0 without them.
                // Without them it is the shortest table, from 2500 ms at level 0 up to 8000 ms.
                2 -> if (extendedTimeouts) {
                    when (retryLevel) {
                        0 -> 4000L
                        1 -> 6000L
                        2 -> 8000L
                        else -> 10000L
                    }
                } else {
                    when (retryLevel) {
                        0 -> 2500L
                        1 -> 4000L
                        2 -> 6000L
                        else -> 8000L
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }

            // Each block below caches its value in the composer slot table and rebuilds it when its keys change.
            val entry = channelEntry
            val entryChannel = entry?.channel
            val clock = clockMs.longValue
            composer.startReplaceGroup(832964891)
            val channelChanged = composer.changed(entryChannel)
            val elapsedInvalid = composer.changed(clock) or channelChanged
            var elapsedSlot = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            // The value is rebuilt when the entry's channel or the clock value changes. Without an
            // entry or a channel, the elapsed time stays 0.
            if (elapsedInvalid || elapsedSlot === empty) {
                var now = 0L
                var elapsed = 0L
                if (entry != null) {
                    val channel = entry.channel
                    if (channel != null) {
                        // clockMs is read again here rather than reusing clock. A negative reading
                        // is ignored and now stays 0.
                        val current = clockMs.longValue
                        if (current >= 0L) {
                            now = current
                        }
                        // The result is clamped at 0, so a program start later than now never
                        // gives a negative offset. Example: now 3,600,000 and start 3,000,000 give
                        // 600,000 ms.
                        elapsed = now - PlayerHelpers.programStartMs(channel, now)
                        if (elapsed < 0L) {
                            elapsed = 0L
                        }
                    }
                }
                elapsedSlot = elapsed
                composer.updateRememberedValue(elapsedSlot)
            }
            // Milliseconds since the program start, never negative.
            val programElapsedMs = (elapsedSlot as Number).toLong()
            composer.endReplaceGroup()

            val program = selectedProgram.value
            val playingId = playingChannelId.value
            val sourceOrder = liveTvState.value.sourceSettings.sourceOrder
            composer.startReplaceGroup(832974046)
            val entryChanged = composer.changed(entry)
            val programChanged = composer.changed(program) or entryChanged
            // playingId is a key because the live branch tells applyFilter whether this channel is
            // already playing. programTimeMs only affects the catchup branch.
            val timeChanged = programChanged or composer.changed(programTimeMs) or composer.changed(playingId)
            val orderChanged = composer.changed(sourceOrder) or timeChanged
            val idChanged = orderChanged or composer.changed(channelId)
            val urlInvalid = idChanged or composer.changed(filterOverrides)
            var urlSlot = composer.rememberedValue()
            val repository = viewModel.repository
            if (urlInvalid || urlSlot === empty) {
                // Without an entry, the fallback URL is filtered by channelId with false as the
                // third argument. With no fallback, the URL is null.
                if (entry == null) {
                    val fallback = fallbackUrl
                    urlSlot = if (fallback != null) {
                        StreamFilters.applyFilter(
                            fallback,
                            StreamFilters.filterFor(liveTvState.value.sourceSettings, channelId, filterOverrides),
                            false,
                        )
                    } else {
                        null
                    }
                } else {
                    val currentProgram = selectedProgram.value
                    val channel = entry.channel
                    // A selected program takes the catchup path. The program is shifted to
                    // programTimeMs, and the result of firstOrNull over the catchup URLs is used, or
                    // the channel's plain streamUrl when that is null. This path never goes
                    // through StreamFilters, and channel!! throws if the entry has no channel.
                    if (currentProgram != null) {
                        val shiftedProgram = PlayerHelpers.programAt(currentProgram, programTimeMs)
                        urlSlot = repository.catchupUrls(channel!!, shiftedProgram).firstOrNull() as String?
                        if (urlSlot == null) {
                            urlSlot = channel.streamUrl
                        }
                    } else {
                        // On the live path the filter is looked up by the entry's own channel id,
                        // not channelId. The third argument is true only while this channel is the
                        // one playing, and the call throws if the entry carries no channel.
                        urlSlot = StreamFilters.applyFilter(
                            channel!!.streamUrl,
                            StreamFilters.filterFor(liveTvState.value.sourceSettings, channel.id, filterOverrides),
                            playingChannelId.value == channel.id,
                        )
                    }
                }
                composer.updateRememberedValue(urlSlot)
            }
            val streamUrl = urlSlot as String?
            composer.endReplaceGroup()

            val currentStreamUrl = activeStreamUrl.value
            composer.startReplaceGroup(833006479)
            val headersEntryChanged = composer.changed(entry)
            // The keys are the entry and activeStreamUrl, not the streamUrl computed above. For
            // the same entry, headers follow the URL set as active, so a new streamUrl keeps the
            // old headers until activeStreamUrl changes.
            val headersInvalid = composer.changed(currentStreamUrl) or headersEntryChanged
            var headersSlot = composer.rememberedValue()
            if (headersInvalid || headersSlot === empty) {
                val channelHeaders = entry?.channel?.headers
                // The channel's headers, or an empty map when the entry or channel is missing, are
                // merged with the repository's headers for the active URL. The third map is always
                // empty here.
                headersSlot = HeaderMerger.merge(
                    channelHeaders ?: emptyMap(),
                    repository.headersFor(activeStreamUrl.value),
                    emptyMap(),
                )
                composer.updateRememberedValue(headersSlot)
            }
            val headers = headersSlot as Map<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833017160)
            val detailsInvalid = composer.changed(entry)
            var detailsSlot = composer.rememberedValue()
            if (detailsInvalid || detailsSlot === empty) {
                detailsSlot = entry?.channel?.details
                composer.updateRememberedValue(detailsSlot)
            }
            val details = detailsSlot as ChannelDetails?
            composer.endReplaceGroup()

            // snapshot and title are rebuilt on every call, unlike the cached blocks around them.
            val snapshot = playbackController.snapshot(positionMs.longValue)
            val title = if (entry != null) {
                ChannelTitles.titleFor(entry, ChannelTitles.groupFor(entry, channelGroups), showChannelNumbers)
            } else {
                null
            }
            val selectedId = selectedChannelId.value
            val programValue = selectedProgram.value
            val audioIndex = selectedAudioIndex.intValue
            val subtitleIndex = selectedSubtitleIndex.intValue
            // This is also true when both ids are null.
            val isPlayingSelected = playingChannelId.value == selectedChannelId.value
            val channelUrl = entry?.channel?.streamUrl ?: ""
            // A notice appears only for URLs that matchSource recognises, and with no entry the
            // empty string is tested. The lookup uses selectedChannelId with an empty override
            // map, so filterOverrides never change this text, although they do change the URL
            // above.
            val filterNotice = if (RepositoryHelpers.matchSource(channelUrl) != null) {
                when (StreamFilters.filterFor(liveTvState.value.sourceSettings, selectedChannelId.value, emptyMap())) {
                    // This is user-facing text. Only the HLS-only and TS-only filters produce a
                    // notice.
                    ChannelFilter.HLS_ONLY -> "Nenhuma fonte HLS confirmada para este canal."
                    ChannelFilter.TS_ONLY -> "Nenhuma fonte TS confirmada para este canal."
                    else -> null
                }
            } else {
                null
            }
            val currentUrl = activeStreamUrl.value
            val seekOffset = seekOffsetMs.longValue
            val focusIndex = overlayFocusIndex.intValue
            val controlsShown: Boolean = controlsVisible.value
            val infoShown = PlayerHelpers.isInfoVisible(infoVisible)
            val panelShown = PlayerHelpers.isPanelVisible(panelVisible)
            // A shown panel floats only while it is not pinned.
            val panelFloating = panelShown && !PlayerHelpers.isPanelPinned(panelPinned)
            val toast = toastMessage.value
            val zoom = zoomMode.intValue
            val sleepTimer = sleepTimerMs.value
            val error = errorMessage.value
            // The resume prompt needs a restored status, a non-null selection, and a selection
            // that differs from lastChannelId.
            val resumePrompt = restoreStatus.value == RestoreStatus.RESTORED &&
                selectedChannelId.value != null &&
                lastChannelId.value != selectedChannelId.value
            val status = statusMessage.value
            val focusedId = focusedChannelId.value
            val overlay = overlayMode.value
            val retries = retryCount.intValue
            // Arguments are positional and many share a type (several Longs, Booleans and nullable
            // Strings). A swapped pair still compiles, so the order must track PlayerUiState
            // exactly.
            val uiState = PlayerUiState(
                context, player, scope, playbackEvents, playerReference, sourceFactory, trackSelector, onExit,
                seekTimestamp, tuneTimestamp, bandwidthMeter, streamProbe, autoPlay, playbackContext, bufferSettings,
                debugOverlay, channelEntry, title, selectedId, programValue, audioIndex, subtitleIndex, programTimeMs,
                programElapsedMs, streamUrl, isPlayingSelected, filterNotice, headers, details, loadTimeoutMs,
                currentUrl, seekOffset, focusIndex, controlsShown, infoShown, panelFloating, toast, zoom, sleepTimer,
                error, resumePrompt, status, focusedId, errorRecovery, subtitleSettings, playerPreferences,
                isTelevision, overlay, audioSettings, epgSource, catchupEnabled, providerScores, watchHistory,
                favoritesStore, reminderStore, sourceHealth, mediaCache, retries, snapshot,
            )

            composer.startReplaceGroup(833166954)
            val handledChanged = composer.changedInstance(handledFlag)
            var handledSlot = composer.rememberedValue()
            if (handledChanged || handledSlot === empty) {
                handledSlot = IndexedAction(25, handledFlag)
                composer.updateRememberedValue(handledSlot)
            }
            val markHandled = handledSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833171112)
            // Only providerIds and categoryId are keys. hiddenChannels and channelGroups are
            // captured too, but a change to them alone does not rebuild the callback.
            val providersChanged = composer.changed(providerIds) or composer.changed(categoryId)
            var providersSlot = composer.rememberedValue()
            if (providersChanged || providersSlot === empty) {
                providersSlot = ProviderCallback(providerIds, categoryId, hiddenChannels, channelGroups)
                composer.updateRememberedValue(providersSlot)
            }
            val filterProviders = providersSlot as kotlin.Function2<*, *, *>

            // Slots opened through switchGroup check only for an empty slot. Each callback is
            // built once and keeps the state holder it captured for as long as the slot lives.
            var sleepSlot = PlaybackSourceLinks.switchGroup(833185747, composer, false)
            if (sleepSlot === empty) {
                sleepSlot = StateCallback(sleepTimerMs, 1)
                composer.updateRememberedValue(sleepSlot)
            }
            val setSleepTimer = sleepSlot as kotlin.Function1<*, *>

            var controlsSlot = PlaybackSourceLinks.switchGroup(833187794, composer, false)
            if (controlsSlot === empty) {
                controlsSlot = StateCallback(controlsVisible, 2)
                composer.updateRememberedValue(controlsSlot)
            }
            val setControlsVisible = controlsSlot as kotlin.Function1<*, *>

            var panelsSlot = PlaybackSourceLinks.switchGroup(833190153, composer, false)
            if (panelsSlot === empty) {
                panelsSlot = ThreeStateAction(infoVisible, panelVisible, panelPinned, 28)
                composer.updateRememberedValue(panelsSlot)
            }
            val setPanels = panelsSlot as kotlin.Function1<*, *>

            var zoomSlot = PlaybackSourceLinks.switchGroup(833198040, composer, false)
            if (zoomSlot === empty) {
                zoomSlot = IntStateCallback(zoomMode, 0)
                composer.updateRememberedValue(zoomSlot)
            }
            val setZoom = zoomSlot as kotlin.Function1<*, *>

            var toastSlot = PlaybackSourceLinks.switchGroup(833200374, composer, false)
            if (toastSlot === empty) {
                toastSlot = StateCallback(toastMessage, 3)
                composer.updateRememberedValue(toastSlot)
            }
            val setToast = toastSlot as kotlin.Function1<*, *>

            var aspectSlot = PlaybackSourceLinks.switchGroup(833202547, composer, false)
            if (aspectSlot === empty) {
                aspectSlot = StateCallback(aspectMode, 4)
                composer.updateRememberedValue(aspectSlot)
            }
            val setAspect = aspectSlot as kotlin.Function1<*, *>

            var audioIndexSlot = PlaybackSourceLinks.switchGroup(833204660, composer, false)
            if (audioIndexSlot === empty) {
                audioIndexSlot = IntStateCallback(selectedAudioIndex, 1)
                composer.updateRememberedValue(audioIndexSlot)
            }
            val setAudioIndex = audioIndexSlot as kotlin.Function1<*, *>

            var subtitleIndexSlot = PlaybackSourceLinks.switchGroup(833206705, composer, false)
            if (subtitleIndexSlot === empty) {
                subtitleIndexSlot = IntStateCallback(selectedSubtitleIndex, 2)
                composer.updateRememberedValue(subtitleIndexSlot)
            }
            val setSubtitleIndex = subtitleIndexSlot as kotlin.Function1<*, *>

            var streamUrlSlot = PlaybackSourceLinks.switchGroup(833208657, composer, false)
            if (streamUrlSlot === empty) {
                streamUrlSlot = ValueStateCallback(1, activeStreamUrl)
                composer.updateRememberedValue(streamUrlSlot)
            }
            val setStreamUrl = streamUrlSlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833211307)
            val channelsChanged = composer.changed(channelsState)
            val listStateChanged = composer.changed(groupsState) or channelsChanged or composer.changed(favoritesState) or
                composer.changed(statusMessage) or composer.changed(liveTvState) or composer.changed(epgState) or
                composer.changed(defaultGroup) or composer.changed(recentState) or composer.changed(lastChannelId) or
                composer.changed(channelQuery) or composer.changed(groupFilter) or composer.changed(programFilter)
            val visibilityChanged = listStateChanged or composer.changed(channelListVisible) or composer.changedInstance(switchJob) or
                composer.changed(switchPending) or composer.changed(switchStartedAt)
            val switchChanged = visibilityChanged or composer.changed(groupListVisible) or composer.changed(focusedChannelId) or
                composer.changed(selectedChannelId)
            var switchSlot = composer.rememberedValue()
            if (switchChanged || switchSlot === empty) {
                // pendingFocusId, positionMs, restoreStatus, listFocusIndex and exitDialogVisible
                // are captured without being keys.
                switchSlot = ChannelChangeHandler(
                    channelListVisible, pendingFocusId, channelQuery, groupListVisible, focusedChannelId,
                    defaultGroup, switchJob, channelsState, groupsState, favoritesState, positionMs, statusMessage,
                    liveTvState, epgState, recentState, lastChannelId, groupFilter, programFilter, restoreStatus,
                    listFocusIndex, switchPending, switchStartedAt, exitDialogVisible, selectedChannelId,
                )
                composer.updateRememberedValue(switchSlot)
            }
            val changeChannel = switchSlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833240145)
            val groupToggleChanged = composer.changed(groupListVisible) or composer.changed(channelListVisible)
            var groupToggleSlot = composer.rememberedValue()
            if (groupToggleChanged || groupToggleSlot === empty) {
                groupToggleSlot = TwoStateCallback(groupListVisible, channelListVisible, 1)
                composer.updateRememberedValue(groupToggleSlot)
            }
            val toggleGroupList = groupToggleSlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833244247)
            val searchToggleChanged = composer.changed(searchVisible) or composer.changed(channelListVisible)
            var searchToggleSlot = composer.rememberedValue()
            if (searchToggleChanged || searchToggleSlot === empty) {
                searchToggleSlot = TwoStateCallback(searchVisible, channelListVisible, 2)
                composer.updateRememberedValue(searchToggleSlot)
            }
            val toggleSearch = searchToggleSlot as kotlin.Function1<*, *>

            var focusPrimarySlot = PlaybackSourceLinks.switchGroup(833248383, composer, false)
            if (focusPrimarySlot === empty) {
                focusPrimarySlot = ScopeCallback(focusRequester, 0)
                composer.updateRememberedValue(focusPrimarySlot)
            }
            val focusPrimary = focusPrimarySlot as kotlin.Function1<*, *>

            var focusSecondarySlot = PlaybackSourceLinks.switchGroup(833250783, composer, false)
            if (focusSecondarySlot === empty) {
                focusSecondarySlot = ScopeCallback(focusRequester, 1)
                composer.updateRememberedValue(focusSecondarySlot)
            }
            val focusSecondary = focusSecondarySlot as kotlin.Function1<*, *>

            var audioMenuSlot = PlaybackSourceLinks.switchGroup(833253136, composer, false)
            if (audioMenuSlot === empty) {
                audioMenuSlot = StateCallback(audioMenuVisible, 5)
                composer.updateRememberedValue(audioMenuSlot)
            }
            val setAudioMenu = audioMenuSlot as kotlin.Function1<*, *>

            var errorSlot = PlaybackSourceLinks.switchGroup(833255288, composer, false)
            if (errorSlot === empty) {
                errorSlot = StateCallback(errorMessage, 6)
                composer.updateRememberedValue(errorSlot)
            }
            val setError = errorSlot as kotlin.Function1<*, *>

            var seekResetSlot = PlaybackSourceLinks.switchGroup(833257749, composer, false)
            if (seekResetSlot === empty) {
                seekResetSlot = IndexedAction(26, seekOffsetMs)
                composer.updateRememberedValue(seekResetSlot)
            }
            val resetSeekOffset = seekResetSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833259820)
            val selectionChanged = composer.changed(selectedChannelId)
            var clearSelectionSlot = composer.rememberedValue()
            if (selectionChanged || clearSelectionSlot === empty) {
                clearSelectionSlot = StateAction(selectedChannelId, 4)
                composer.updateRememberedValue(clearSelectionSlot)
            }
            val clearSelection = clearSelectionSlot as kotlin.Function0<*>

            composer.endReplaceGroup(); composer.startReplaceGroup(833261612); var clearUrlSlot = composer.rememberedValue()
            if (clearUrlSlot === empty) {
                clearUrlSlot = ValueAction(12, activeStreamUrl)
                composer.updateRememberedValue(clearUrlSlot)
            }
            val clearStreamUrl = clearUrlSlot as kotlin.Function0<*>

            composer.endReplaceGroup(); composer.startReplaceGroup(833263569); var clearProgramSlot = composer.rememberedValue()
            if (clearProgramSlot === empty) {
                clearProgramSlot = StateAction(selectedProgram, 5)
                composer.updateRememberedValue(clearProgramSlot)
            }
            val clearProgram = clearProgramSlot as kotlin.Function0<*>

            composer.endReplaceGroup(); composer.startReplaceGroup(833265681); var clearToastSlot = composer.rememberedValue()
            if (clearToastSlot === empty) {
                clearToastSlot = StateAction(toastMessage, 6)
                composer.updateRememberedValue(clearToastSlot)
            }
            val clearToast = clearToastSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833267550)
            val keyHandlerChanged = composer.changedInstance(keyHandler)
            var keyHandlerSlot = composer.rememberedValue()
            if (keyHandlerChanged || keyHandlerSlot === empty) {
                keyHandlerSlot = ListenerCallback(keyHandler, 1)
                composer.updateRememberedValue(keyHandlerSlot)
            }
            val setKeyHandler = keyHandlerSlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833270148)
            val focusMemoryChanged = composer.changed(focusedChannelId) or composer.changed(channelListVisible)
            var focusMemorySlot = composer.rememberedValue()
            if (focusMemoryChanged || focusMemorySlot === empty) {
                // focusMemory is captured without being a key. Only focusedChannelId and
                // channelListVisible rebuild this callback.
                focusMemorySlot = HistoryCallback(focusMemory, focusedChannelId, channelListVisible, 5)
                composer.updateRememberedValue(focusMemorySlot)
            }
            val rememberFocus = focusMemorySlot as kotlin.Function2<*, *, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833276613)
            val controllerChanged = composer.changedInstance(playbackController) or composer.changedInstance(viewModel)
            val positionSyncChanged = composer.changed(playingChannelId) or controllerChanged
            var positionSyncSlot = composer.rememberedValue()
            if (positionSyncChanged || positionSyncSlot === empty) {
                // positionMs and seekOffsetMs are captured without being keys. The last argument
                // is always null here.
                positionSyncSlot = PositionUpdateTask(
                    playbackController, positionMs, seekOffsetMs, viewModel, playingChannelId, null,
                )
                composer.updateRememberedValue(positionSyncSlot)
            }
            val syncPosition = positionSyncSlot as lg.i_2<*, *, *, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833304125)
            val retryBaseChanged = composer.changedInstance(coordinator) or composer.changedInstance(playbackEvents) or
                composer.changed(watchHistory) or composer.changedInstance(sourceHealth)
            val retryJobChanged = retryBaseChanged or composer.changedInstance(retryJob) or composer.changedInstance(playbackController)
            val lastTuneChanged = retryJobChanged or composer.changedInstance(lastTune)
            val seekScopeChanged = lastTuneChanged or composer.changedInstance(seekJob) or composer.changedInstance(scope) or
                composer.changed(selectedChannelId)
            val retryChanged = seekScopeChanged or composer.changedInstance(session)
            var retrySlot = composer.rememberedValue()
            if (retryChanged || retrySlot === empty) {
                // toastMessage, seekOffsetMs and positionMs are captured without being keys.
                retrySlot = RetryHandler(
                    coordinator, watchHistory, sourceHealth, seekOffsetMs, toastMessage, playbackEvents, retryJob,
                    lastTune, session, playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.updateRememberedValue(retrySlot)
            }
            val retryStream = retrySlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833337329)
            val catchupChanged = composer.changed(channelEntry) or composer.changedInstance(coordinator) or composer.changedInstance(retryJob) or
                composer.changedInstance(playbackController) or composer.changedInstance(lastTune) or composer.changedInstance(seekJob) or
                composer.changedInstance(scope) or composer.changed(selectedChannelId) or composer.changedInstance(session)
            var catchupSlot = composer.rememberedValue()
            if (catchupChanged || catchupSlot === empty) {
                // The keys match the restart block below. seekOffsetMs, infoVisible and positionMs
                // are captured without being keys.
                catchupSlot = CatchupHandler(
                    channelEntry, coordinator, seekOffsetMs, infoVisible, retryJob, lastTune, session,
                    playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.updateRememberedValue(catchupSlot)
            }
            composer.endReplaceGroup()
            val startCatchup = catchupSlot as kotlin.Function1<*, *>

            composer.startReplaceGroup(833339275)
            val liveEdgeChanged = composer.changedInstance(retryJob) or composer.changedInstance(playbackController) or composer.changedInstance(lastTune) or
                composer.changedInstance(seekJob) or composer.changedInstance(scope) or composer.changed(selectedChannelId) or composer.changedInstance(session)
            var liveEdgeSlot = composer.rememberedValue()
            if (liveEdgeChanged || liveEdgeSlot === empty) {
                // Every argument is a key except positionMs and seekOffsetMs.
                liveEdgeSlot = LiveEdgeHandler(
                    retryJob, lastTune, session, playbackController, positionMs, seekJob, scope,
                    selectedChannelId, seekOffsetMs,
                )
                composer.updateRememberedValue(liveEdgeSlot)
            }
            composer.endReplaceGroup()
            val jumpToLive = liveEdgeSlot as kotlin.Function1<*, *>

            composer.startReplaceGroup(833341680)
            val seekChanged = composer.changedInstance(playbackController) or composer.changedInstance(coordinator) or composer.changedInstance(session)
            var seekSlot = composer.rememberedValue()
            if (seekChanged || seekSlot === empty) {
                // focusRequester and positionMs are captured without being keys.
                seekSlot = SeekCallback(focusRequester, playbackController, coordinator, session, positionMs)
                composer.updateRememberedValue(seekSlot)
            }
            val seekBy = seekSlot as kotlin.Function2<*, *, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833358732)
            val stepBaseChanged = composer.changedInstance(playbackController) or composer.changed(groupListVisible) or
                composer.changed(selectedChannelId)
            val stepChanged = stepBaseChanged or composer.changed(channels) or composer.changedInstance(viewModel) or
                composer.changed(liveTvState) or composer.changedInstance(coordinator) or composer.changedInstance(session)
            var stepSlot = composer.rememberedValue()
            if (stepChanged || stepSlot === empty) {
                // positionMs, selectedProgram, providerIds, hiddenChannels, channelGroups and
                // stepCount are captured without being keys.
                stepSlot = ChannelStepHandler(
                    playbackController, channels, viewModel, coordinator, session, positionMs, selectedProgram,
                    groupListVisible, selectedChannelId, providerIds, hiddenChannels, channelGroups, stepCount,
                    liveTvState,
                )
                composer.updateRememberedValue(stepSlot)
            }
            val stepChannel = stepSlot as kotlin.Function2<*, *, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833402192)
            val sourceBaseChanged = composer.changed(selectedChannelId) or composer.changedInstance(coordinator) or
                composer.changed(lastChannelId)
            val sourceChanged = composer.changed(channelListVisible) or sourceBaseChanged or composer.changed(channelQuery) or
                composer.changed(providerScores) or composer.changed(providerStreams) or composer.changed(channelGroups) or
                composer.changedInstance(viewModel) or composer.changed(channelEntry) or composer.changed(channels) or
                composer.changedInstance(sourceRanker) or composer.changed(focusedChannelId) or composer.changed(groupFilter) or
                composer.changed(programFilter) or composer.changed(maxSources) or composer.changed(sourceIndex) or
                composer.changed(statusMessage)
            var sourceSlot = composer.rememberedValue()
            if (sourceChanged || sourceSlot === empty) {
                // focusRequester, failedSources, seekOffsetMs, selectedProgram, panelVisible and
                // pendingFocusId are captured without being keys. A change to one of them alone
                // leaves the old handler in place.
                sourceSlot = SourceSwitchHandler(
                    focusRequester, coordinator, providerStreams, channelGroups, viewModel, channelEntry, channels,
                    providerScores, failedSources, selectedChannelId, seekOffsetMs, selectedProgram, panelVisible,
                    lastChannelId, channelListVisible, pendingFocusId, channelQuery, sourceRanker, focusedChannelId,
                    groupFilter, maxSources, sourceIndex, programFilter, statusMessage,
                )
                composer.updateRememberedValue(sourceSlot)
            }
            composer.endReplaceGroup()
            val switchSource = sourceSlot as kotlin.Function2<*, *, *>

            composer.startReplaceGroup(833404293)
            // This block has no keys. The toggle is built once and keeps the panelPinned and
            // panelVisible instances it first received.
            var pinSlot = composer.rememberedValue()
            if (pinSlot === empty) {
                pinSlot = TwoStateCallback(panelPinned, panelVisible, 0)
                composer.updateRememberedValue(pinSlot)
            }
            val togglePanelPin = pinSlot as kotlin.Function1<*, *>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833410277)
            val restartChanged = composer.changed(channelEntry) or composer.changedInstance(coordinator) or composer.changedInstance(retryJob) or
                composer.changedInstance(playbackController) or composer.changedInstance(lastTune) or composer.changedInstance(seekJob) or
                composer.changedInstance(scope) or composer.changed(selectedChannelId) or composer.changedInstance(session)
            var restartSlot = composer.rememberedValue()
            if (restartChanged || restartSlot === empty) {
                // This takes exactly the arguments and keys of the CatchupHandler block above;
                // only the handler class differs. A key added to one list is absent from the other
                // until added there too.
                restartSlot = RestartHandler(
                    channelEntry, coordinator, seekOffsetMs, infoVisible, retryJob, lastTune, session,
                    playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.updateRememberedValue(restartSlot)
            }
            val restartProgram = restartSlot as kotlin.Function1<*, *>

            composer.endReplaceGroup(); composer.startReplaceGroup(833416018); var keyCountSlot = composer.rememberedValue()
            if (keyCountSlot === empty) {
                keyCountSlot = IntStateAction(keyPressCount, 1)
                composer.updateRememberedValue(keyCountSlot)
            }
            val countKeyPress = keyCountSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833419187)
            val programStepChanged = composer.changed(watchHistory) or composer.changed(statusMessage)
            var programStepSlot = composer.rememberedValue()
            if (programStepChanged || programStepSlot === empty) {
                // programCache, selectedProgram and retryCount are captured without being keys.
                // Only watchHistory and statusMessage rebuild this handler.
                programStepSlot = ProgramStepHandler(
                    watchHistory, programCache, selectedProgram, retryCount, statusMessage,
                )
                composer.updateRememberedValue(programStepSlot)
            }
            composer.endReplaceGroup()
            val stepProgram = programStepSlot as kotlin.Function1<*, *>

            composer.startReplaceGroup(833421032)
            val releaseChanged = composer.changedInstance(playerHolder) or composer.changedInstance(keyHandler)
            var releaseSlot = composer.rememberedValue()
            if (releaseChanged || releaseSlot === empty) {
                releaseSlot = ReleaseHandler(playerHolder, keyHandler)
                composer.updateRememberedValue(releaseSlot)
            }
            composer.endReplaceGroup()
            val releasePlayer = releaseSlot as kotlin.Function2<*, *, *>

            composer.startReplaceGroup(833422379)
            var dismissSlot = composer.rememberedValue()
            // This block has no keys, so the action keeps the first exitDialogVisible it was
            // given.
            if (dismissSlot === empty) {
                dismissSlot = StateAction(exitDialogVisible, 7)
                composer.updateRememberedValue(dismissSlot)
            }
            val dismissExitDialog = dismissSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            composer.startReplaceGroup(833424036)
            val lifecycleChanged = composer.changedInstance(lifecycleOwner)
            var lifecycleSlot = composer.rememberedValue()
            if (lifecycleChanged || lifecycleSlot === empty) {
                lifecycleSlot = LifecycleCallback(lifecycleOwner, 2)
                composer.updateRememberedValue(lifecycleSlot)
            }
            val lifecycleAction = lifecycleSlot as kotlin.Function0<*>
            composer.endReplaceGroup()

            // Actions are positional as well. Most of them share kotlin.Function1 or kotlin.Function0, so a reordering
            // compiles and wires the wrong callback to a control.
            PlayerScreen.content(
                uiState,
                PlayerUiActions(
                    markHandled, filterProviders, setSleepTimer, setControlsVisible, setPanels, setZoom, setToast,
                    setAspect, setAudioIndex, setSubtitleIndex, setStreamUrl, changeChannel, toggleGroupList,
                    toggleSearch, focusPrimary, focusSecondary, setAudioMenu, setError, resetSeekOffset,
                    clearSelection, clearStreamUrl, clearProgram, clearToast, setKeyHandler, rememberFocus,
                    syncPosition, retryStream, startCatchup, jumpToLive, seekBy, stepChannel, switchSource,
                    togglePanelPin, restartProgram, countKeyPress, stepProgram, releasePlayer, dismissExitDialog,
                    lifecycleAction,
                ),
                composer,
                0,
            )
        }
        return Unit
    }
}
