/*
 * Turns the live-TV player screen's state holders and services into one PlayerUiState and one
 * PlayerUiActions bundle, then passes both to PlayerScreen.content along with the composer.
 * PlayerScreenContent2 receives every input through its constructor and does all its work in n.
 * That work runs in three stages: pick a load timeout from the playback context and retry level,
 * compute the cached values (elapsed program time, stream URL, headers, details), then build the
 * cached callback objects. Each cached item is written with composer.k0 and read back with
 * composer.P, and is rebuilt only when its key check is true or the slot still holds the sentinel
 * q0.k_2.a. Several callbacks capture the same holders and arrays (seekOffsetMs, positionMs,
 * selectedChannelId, retryJob, seekJob, lastTune), so they read and write shared state.
 */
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
 * Stores the screen's inputs for n. n reads the q0 holders (value, h()) again on every call, so a
 * changed held value reaches the output without a new instance. The array fields (switchJob,
 * retryJob, lastTune, seekJob, keyHandler, handledFlag) are handed by reference to more than one
 * callback, so an element written by one callback is seen by the others.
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
    val scope: wg.a0_2,
    val playbackEvents: PlaybackEvents,
    val playerReference: AtomicReference<*>,
    val sourceFactory: z4.g_2,
    val trackSelector: i5.g_2,
    val onExit: lg.a_2<*>,
    val seekTimestamp: AtomicLong,
    val tuneTimestamp: AtomicLong,
    val bandwidthMeter: a5.t_2,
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
    val mediaCache: d5.e_2,
    val handledFlag: Array<Boolean?>,
    val providerIds: Set<*>,
    val categoryId: String?,
    val channelsState: q0.u0_2<*>,
    val groupsState: q0.u0_2<*>,
    val favoritesState: q0.u0_2<*>,
    val statusMessage: q0.b1_2<String?>,
    val liveTvState: q0.u0_2<LiveTvState>,
    val epgState: q0.u0_2<*>,
    val defaultGroup: String,
    val recentState: q0.u0_2<*>,
    val lastChannelId: q0.b1_2<String?>,
    val channelQuery: q0.b1_2<*>,
    val groupFilter: q0.b1_2<*>,
    val programFilter: q0.b1_2<*>,
    val channelListVisible: q0.b1_2<*>,
    val switchJob: Array<wg.d1_2?>,
    val switchPending: q0.b1_2<*>,
    val switchStartedAt: q0.b1_2<*>,
    val groupListVisible: q0.b1_2<*>,
    val focusedChannelId: q0.b1_2<String?>,
    val selectedChannelId: q0.b1_2<String?>,
    val searchVisible: q0.b1_2<*>,
    val keyHandler: Array<lg.g_2<*, *, *, *>?>,
    val viewModel: LiveTvViewModel,
    val playingChannelId: q0.u0_2<String?>,
    val coordinator: PlaybackCoordinator,
    val retryJob: Array<wg.d1_2?>,
    val lastTune: Array<vf.l_2<*, *>?>,
    val seekJob: Array<wg.d1_2?>,
    val session: StreamSession,
    val channels: List<*>,
    val providerStreams: Map<*, *>,
    val channelGroups: Map<*, *>,
    val sourceRanker: SourceRanker,
    val maxSources: Int,
    val sourceIndex: q0.b1_2<*>,
    val playerHolder: Any?,
    val lifecycleOwner: androidx.lifecycle.x_2,
    val retryCount: q0.y0_2,
    val clockMs: q0.z0_2,
    val selectedProgram: q0.b1_2<EpgProgram?>,
    val fallbackUrl: String?,
    val activeStreamUrl: q0.u0_2<String?>,
    val positionMs: q0.z0_2,
    val showChannelNumbers: Boolean,
    val selectedAudioIndex: q0.y0_2,
    val selectedSubtitleIndex: q0.y0_2,
    val seekOffsetMs: q0.z0_2,
    val overlayFocusIndex: q0.y0_2,
    val controlsVisible: q0.b1_2<Boolean>,
    val infoVisible: q0.b1_2<Boolean>,
    val panelVisible: q0.b1_2<Boolean>,
    val panelPinned: q0.b1_2<Boolean>,
    val toastMessage: q0.b1_2<String?>,
    val zoomMode: q0.y0_2,
    val sleepTimerMs: q0.b1_2<Long?>,
    val errorMessage: q0.b1_2<String?>,
    val restoreStatus: q0.b1_2<RestoreStatus?>,
    val overlayMode: q0.u0_2<OverlayMode?>,
    val hiddenChannels: Set<*>,
    val aspectMode: q0.b1_2<*>,
    val pendingFocusId: q0.b1_2<*>,
    val listFocusIndex: q0.b1_2<*>,
    val exitDialogVisible: q0.b1_2<*>,
    val focusRequester: q8.i_2,
    val audioMenuVisible: q0.b1_2<*>,
    val focusMemory: LinkedHashMap<*, *>,
    val stepCount: q0.b1_2<*>,
    val failedSources: q0.b1_2<*>,
    val keyPressCount: q0.y0_2,
    val programCache: LinkedHashMap<*, *>,
) : lg.f_2<Any?, Any?, Any?> {

    // o is cast to the composer and o1 to a Number flag word, and every path returns Unit. When
    // o1's low two bits equal 2 and composer.G() returns true, only composer.T() runs. On that
    // pass nothing below is recomputed, no slot is written and PlayerScreen.content is not called.
    override fun n(o: Any?, o1: Any?): Any? {
        val composer = o as q0.n_2
        if (((o1 as Number).toInt() and 3) == 2 && composer.G()) {
            composer.T()
        } else {
            // The retry level is the stored retry count plus one while errorRecovery exists and
            // reports isRecovering(), passed through ng.a_2.v with the bounds 0 and 3. Only levels
            // 0, 1 and 2 have their own branches in the tables below, and any other value takes
            // the else branch. For example, a retry count of 1 plus an active recovery gives a sum
            // of 2.
            val retryLevel = ng.a_2.v(
                retryCount.h() + if (errorRecovery != null && errorRecovery.isRecovering()) 1 else 0,
                0,
                3,
            )
            // extendedTimeouts changes only the tables for ordinals 0 and 2. Ordinal 1 ignores it.
            val extendedTimeouts = playerPreferences.extendedTimeouts
            // Load timeout per playback context, growing with the retry level.
            val loadTimeoutMs: Long = when (playbackContext.ordinal) {
                // With extended timeouts, ordinal 0 gives 6000 ms at level 0 and 8000 ms at level
                // 1. It reaches its 10000 ms ceiling already at level 2, one step before the
                // non-extended table does.
                0 -> if (extendedTimeouts) {
                    when (retryLevel) {
                        0 -> 6000L
                        1 -> 8000L
                        else -> 10000L
                    }
                } else {
                    // Without extended timeouts, ordinal 0 adds 2000 ms per level, so a level of 2
                    // gives 8000 ms and anything past it gives 10000 ms.
                    when (retryLevel) {
                        0 -> 4000L
                        1 -> 6000L
                        2 -> 8000L
                        else -> 10000L
                    }
                }

                // Ordinal 1 has the longest timeouts: 8000 ms, then 10000 ms, then 12000 ms from
                // level 2 on.
                1 -> when (retryLevel) {
                    0 -> 8000L
                    1 -> 10000L
                    else -> 12000L
                }

                // With extended timeouts, ordinal 2 uses exactly the numbers of non-extended
                // ordinal 0: 4000, 6000, 8000 and 10000 ms.
                2 -> if (extendedTimeouts) {
                    when (retryLevel) {
                        0 -> 4000L
                        1 -> 6000L
                        2 -> 8000L
                        else -> 10000L
                    }
                } else {
                    // Without extended timeouts, ordinal 2 has the shortest table: 2500 ms at
                    // level 0, rising to 8000 ms from level 3 on.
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
            // The elapsed-time slot is keyed on the entry's channel and on the clock value read at
            // 190. A clock tick or a channel switch therefore recomputes it, while unrelated
            // recompositions reuse the stored number.
            val entryChannel = entry?.channel
            val clock = clockMs.h()
            composer.Z(832964891)
            val channelChanged = composer.f(entryChannel)
            val elapsedInvalid = composer.e(clock) or channelChanged
            var elapsedSlot = composer.P()
            val empty = q0.k_2.a
            // Without an entry or a channel, both now and elapsed stay 0, so programElapsedMs is
            // 0.
            if (elapsedInvalid || elapsedSlot === empty) {
                var now = 0L
                var elapsed = 0L
                if (entry != null) {
                    val channel = entry.channel
                    if (channel != null) {
                        val current = clockMs.h()
                        // A negative clock reading is ignored and now stays 0. The start time is
                        // then looked up for time 0.
                        if (current >= 0L) {
                            now = current
                        }
                        // Elapsed time is the current time minus the program start that
                        // PlayerHelpers.programStartMs returns for this channel at that time. For
                        // example, now = 1,000,000 ms and a start of 940,000 ms give 60,000 ms.
                        elapsed = now - PlayerHelpers.programStartMs(channel, now)
                        // A start time later than now would give a negative span, so it is clamped
                        // to 0. programElapsedMs is never below zero.
                        if (elapsed < 0L) {
                            elapsed = 0L
                        }
                    }
                }
                elapsedSlot = elapsed
                composer.k0(elapsedSlot)
            }
            // The slot holds a boxed Long, so it is read back through Number.
            val programElapsedMs = (elapsedSlot as Number).toLong()
            composer.r(false)

            // These three reads join entry, programTimeMs, channelId and filterOverrides in the
            // URL key below. Changing the selected program, the playing channel or the source
            // order therefore recomputes the URL.
            val program = selectedProgram.value
            val playingId = playingChannelId.value
            val sourceOrder = liveTvState.value.sourceSettings.sourceOrder
            composer.Z(832974046)
            val entryChanged = composer.f(entry)
            val programChanged = composer.f(program) or entryChanged
            val timeChanged = programChanged or composer.e(programTimeMs) or composer.f(playingId)
            val orderChanged = composer.f(sourceOrder) or timeChanged
            val idChanged = orderChanged or composer.f(channelId)
            val urlInvalid = idChanged or composer.f(filterOverrides)
            var urlSlot = composer.P()
            val repository = viewModel.repository
            if (urlInvalid || urlSlot === empty) {
                // Without a channel entry, the URL comes from fallbackUrl. The filter is looked up
                // by the constructor's channelId and filterOverrides, and the third applyFilter
                // argument is always false. With no fallback either, streamUrl is null.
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
                    // Both branches below assume entry.channel is non-null: the !! operator throws
                    // a NullPointerException if it is not.
                    val currentProgram = selectedProgram.value
                    val channel = entry.channel
                    if (currentProgram != null) {
                        // With a program selected, the program is shifted to programTimeMs through
                        // PlayerHelpers.programAt, and the repository is asked for catchup URLs
                        // for that shifted program.
                        val shiftedProgram = PlayerHelpers.programAt(currentProgram, programTimeMs)
                        // The catchup URL collection goes through wf.o_2.R and the result is cast
                        // to String?. A null result leads to the fallback on the next line.
                        urlSlot = wf.o_2.R(repository.catchupUrls(channel!!, shiftedProgram)) as String?
                        if (urlSlot == null) {
                            // This fallback is the channel's raw streamUrl, with no filter
                            // applied, unlike the live branch below.
                            urlSlot = channel.streamUrl
                        }
                    } else {
                        // For live playback, the filter is looked up by the channel's own id
                        // rather than the constructor's channelId. The third argument is true only
                        // when this channel is already the playing one.
                        urlSlot = StreamFilters.applyFilter(
                            channel!!.streamUrl,
                            StreamFilters.filterFor(liveTvState.value.sourceSettings, channel.id, filterOverrides),
                            playingChannelId.value == channel.id,
                        )
                    }
                }
                composer.k0(urlSlot)
            }
            val streamUrl = urlSlot as String?
            composer.r(false)

            // Headers are keyed on activeStreamUrl, the URL currently in use, not on the streamUrl
            // just computed. A newly computed URL does not change the headers until
            // activeStreamUrl itself is updated.
            val currentStreamUrl = activeStreamUrl.value
            composer.Z(833006479)
            val headersEntryChanged = composer.f(entry)
            val headersInvalid = composer.f(currentStreamUrl) or headersEntryChanged
            var headersSlot = composer.P()
            if (headersInvalid || headersSlot === empty) {
                val channelHeaders = entry?.channel?.headers
                // Three maps are merged: the channel's own headers (empty when the entry or
                // channel is missing), the repository's headers for the active URL, and an empty
                // map. How overlapping keys are resolved depends on HeaderMerger.merge.
                headersSlot = HeaderMerger.merge(
                    channelHeaders ?: emptyMap(),
                    repository.headersFor(activeStreamUrl.value),
                    emptyMap(),
                )
                composer.k0(headersSlot)
            }
            val headers = headersSlot as Map<*, *>
            composer.r(false)

            composer.Z(833017160)
            // Channel details are keyed on the entry alone, and they are null when there is no
            // entry or no channel.
            val detailsInvalid = composer.f(entry)
            var detailsSlot = composer.P()
            if (detailsInvalid || detailsSlot === empty) {
                detailsSlot = entry?.channel?.details
                composer.k0(detailsSlot)
            }
            val details = detailsSlot as ChannelDetails?
            composer.r(false)

            // The controller snapshot is taken with the current position on every pass. It is not
            // cached.
            val snapshot = playbackController.snapshot(positionMs.h())
            // The title uses the group that ChannelTitles.groupFor finds for the entry in
            // channelGroups, plus the showChannelNumbers setting. It is null when there is no
            // entry.
            val title = if (entry != null) {
                ChannelTitles.titleFor(entry, ChannelTitles.groupFor(entry, channelGroups), showChannelNumbers)
            } else {
                null
            }
            val selectedId = selectedChannelId.value
            val programValue = selectedProgram.value
            val audioIndex = selectedAudioIndex.h()
            val subtitleIndex = selectedSubtitleIndex.h()
            // This is true when both ids match. That includes the case where both the playing and
            // the selected channel ids are null.
            val isPlayingSelected = playingChannelId.value == selectedChannelId.value
            val channelUrl = entry?.channel?.streamUrl ?: ""
            // A notice appears only when RepositoryHelpers.matchSource recognises the channel URL.
            // The URL falls back to "" when there is no channel.
            val filterNotice = if (RepositoryHelpers.matchSource(channelUrl) != null) {
                // The filter here is looked up for the selected channel with an empty override
                // map, so filterOverrides do not affect the notice. Only HLS_ONLY and TS_ONLY
                // produce text: a Portuguese message saying no confirmed source of that kind
                // exists for the channel.
                when (StreamFilters.filterFor(liveTvState.value.sourceSettings, selectedChannelId.value, emptyMap())) {
                    ChannelFilter.HLS_ONLY -> "Nenhuma fonte HLS confirmada para este canal."
                    ChannelFilter.TS_ONLY -> "Nenhuma fonte TS confirmada para este canal."
                    else -> null
                }
            } else {
                null
            }
            val currentUrl = activeStreamUrl.value
            val seekOffset = seekOffsetMs.h()
            val focusIndex = overlayFocusIndex.h()
            val controlsShown: Boolean = controlsVisible.value
            val infoShown = PlayerHelpers.isInfoVisible(infoVisible)
            val panelShown = PlayerHelpers.isPanelVisible(panelVisible)
            // The panel counts as floating only while it is visible and not pinned. A pinned panel
            // gives false even when it is shown.
            val panelFloating = panelShown && !PlayerHelpers.isPanelPinned(panelPinned)
            val toast = toastMessage.value
            val zoom = zoomMode.h()
            val sleepTimer = sleepTimerMs.value
            val error = errorMessage.value
            // The resume prompt needs three conditions: the restore status is RESTORED, a channel
            // is selected, and that channel differs from lastChannelId. For example, restoring
            // onto the channel last watched shows no prompt.
            val resumePrompt = restoreStatus.value == RestoreStatus.RESTORED &&
                selectedChannelId.value != null &&
                lastChannelId.value != selectedChannelId.value
            val status = statusMessage.value
            val focusedId = focusedChannelId.value
            val overlay = overlayMode.value
            val retries = retryCount.h()
            // PlayerUiState is built from positional arguments, so the order must match its
            // constructor exactly. Swapping two values of the same type, such as audioIndex and
            // subtitleIndex, would still compile.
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

            // The handled action is keyed on the handledFlag array, so passing a different array
            // rebuilds it.
            composer.Z(833166954)
            val handledChanged = composer.h(handledFlag)
            var handledSlot = composer.P()
            if (handledChanged || handledSlot === empty) {
                handledSlot = IndexedAction(25, handledFlag)
                composer.k0(handledSlot)
            }
            val markHandled = handledSlot as lg.a_2<*>
            composer.r(false)

            composer.Z(833171112)
            // The provider callback is keyed on providerIds and categoryId only. hiddenChannels
            // and channelGroups are captured but are not keys, so a new set or map passed in alone
            // leaves the old callback in place.
            val providersChanged = composer.f(providerIds) or composer.f(categoryId)
            var providersSlot = composer.P()
            if (providersChanged || providersSlot === empty) {
                providersSlot = ProviderCallback(providerIds, categoryId, hiddenChannels, channelGroups)
                composer.k0(providersSlot)
            }
            val filterProviders = providersSlot as lg.f_2<*, *, *>

            // From here on, slots opened through PlaybackSourceLinks.switchGroup are filled only
            // while they hold the sentinel. Each of these callbacks keeps the holder it first
            // captured for as long as its slot lives.
            var sleepSlot = PlaybackSourceLinks.switchGroup(833185747, composer, false)
            if (sleepSlot === empty) {
                // Each use of StateCallback in this method gets a distinct trailing number (1 to
                // 6). IntStateCallback uses 0 to 2, and StateAction uses 4 to 7.
                sleepSlot = StateCallback(sleepTimerMs, 1)
                composer.k0(sleepSlot)
            }
            val setSleepTimer = sleepSlot as lg.d_2<*, *>

            var controlsSlot = PlaybackSourceLinks.switchGroup(833187794, composer, false)
            if (controlsSlot === empty) {
                controlsSlot = StateCallback(controlsVisible, 2)
                composer.k0(controlsSlot)
            }
            val setControlsVisible = controlsSlot as lg.d_2<*, *>

            var panelsSlot = PlaybackSourceLinks.switchGroup(833190153, composer, false)
            if (panelsSlot === empty) {
                // One ThreeStateAction captures the info, panel and pin holders together, so a
                // single call can change all three.
                panelsSlot = ThreeStateAction(infoVisible, panelVisible, panelPinned, 28)
                composer.k0(panelsSlot)
            }
            val setPanels = panelsSlot as lg.d_2<*, *>

            var zoomSlot = PlaybackSourceLinks.switchGroup(833198040, composer, false)
            if (zoomSlot === empty) {
                zoomSlot = IntStateCallback(zoomMode, 0)
                composer.k0(zoomSlot)
            }
            val setZoom = zoomSlot as lg.d_2<*, *>

            var toastSlot = PlaybackSourceLinks.switchGroup(833200374, composer, false)
            if (toastSlot === empty) {
                toastSlot = StateCallback(toastMessage, 3)
                composer.k0(toastSlot)
            }
            val setToast = toastSlot as lg.d_2<*, *>

            var aspectSlot = PlaybackSourceLinks.switchGroup(833202547, composer, false)
            if (aspectSlot === empty) {
                aspectSlot = StateCallback(aspectMode, 4)
                composer.k0(aspectSlot)
            }
            val setAspect = aspectSlot as lg.d_2<*, *>

            var audioIndexSlot = PlaybackSourceLinks.switchGroup(833204660, composer, false)
            if (audioIndexSlot === empty) {
                audioIndexSlot = IntStateCallback(selectedAudioIndex, 1)
                composer.k0(audioIndexSlot)
            }
            val setAudioIndex = audioIndexSlot as lg.d_2<*, *>

            var subtitleIndexSlot = PlaybackSourceLinks.switchGroup(833206705, composer, false)
            if (subtitleIndexSlot === empty) {
                subtitleIndexSlot = IntStateCallback(selectedSubtitleIndex, 2)
                composer.k0(subtitleIndexSlot)
            }
            val setSubtitleIndex = subtitleIndexSlot as lg.d_2<*, *>

            var streamUrlSlot = PlaybackSourceLinks.switchGroup(833208657, composer, false)
            if (streamUrlSlot === empty) {
                // Unlike the other state callbacks, ValueStateCallback takes its number before the
                // holder.
                streamUrlSlot = ValueStateCallback(1, activeStreamUrl)
                composer.k0(streamUrlSlot)
            }
            val setStreamUrl = streamUrlSlot as lg.d_2<*, *>
            composer.r(false)

            // The channel-change handler is keyed on a long chain of state holders, the switchJob
            // array and the selection and focus ids. pendingFocusId, positionMs, restoreStatus,
            // listFocusIndex and exitDialogVisible are captured but are not keys. A new holder for
            // any of those alone keeps the earlier handler.
            composer.Z(833211307)
            val channelsChanged = composer.f(channelsState)
            val listStateChanged = composer.f(groupsState) or channelsChanged or composer.f(favoritesState) or
                composer.f(statusMessage) or composer.f(liveTvState) or composer.f(epgState) or
                composer.f(defaultGroup) or composer.f(recentState) or composer.f(lastChannelId) or
                composer.f(channelQuery) or composer.f(groupFilter) or composer.f(programFilter)
            val visibilityChanged = listStateChanged or composer.f(channelListVisible) or composer.h(switchJob) or
                composer.f(switchPending) or composer.f(switchStartedAt)
            val switchChanged = visibilityChanged or composer.f(groupListVisible) or composer.f(focusedChannelId) or
                composer.f(selectedChannelId)
            var switchSlot = composer.P()
            if (switchChanged || switchSlot === empty) {
                switchSlot = ChannelChangeHandler(
                    channelListVisible, pendingFocusId, channelQuery, groupListVisible, focusedChannelId,
                    defaultGroup, switchJob, channelsState, groupsState, favoritesState, positionMs, statusMessage,
                    liveTvState, epgState, recentState, lastChannelId, groupFilter, programFilter, restoreStatus,
                    listFocusIndex, switchPending, switchStartedAt, exitDialogVisible, selectedChannelId,
                )
                composer.k0(switchSlot)
            }
            val changeChannel = switchSlot as lg.d_2<*, *>
            composer.r(false)

            composer.Z(833240145)
            val groupToggleChanged = composer.f(groupListVisible) or composer.f(channelListVisible)
            var groupToggleSlot = composer.P()
            if (groupToggleChanged || groupToggleSlot === empty) {
                // TwoStateCallback is built three times in this method, with the numbers 1, 2 and
                // 0. The group-list and search toggles both capture channelListVisible, so they
                // act on the same list-visibility holder.
                groupToggleSlot = TwoStateCallback(groupListVisible, channelListVisible, 1)
                composer.k0(groupToggleSlot)
            }
            val toggleGroupList = groupToggleSlot as lg.d_2<*, *>
            composer.r(false)

            composer.Z(833244247)
            val searchToggleChanged = composer.f(searchVisible) or composer.f(channelListVisible)
            var searchToggleSlot = composer.P()
            if (searchToggleChanged || searchToggleSlot === empty) {
                searchToggleSlot = TwoStateCallback(searchVisible, channelListVisible, 2)
                composer.k0(searchToggleSlot)
            }
            val toggleSearch = searchToggleSlot as lg.d_2<*, *>

            // Both focus callbacks wrap the same focusRequester and differ only in their number, 0
            // or 1.
            var focusPrimarySlot = PlaybackSourceLinks.switchGroup(833248383, composer, false)
            if (focusPrimarySlot === empty) {
                focusPrimarySlot = ScopeCallback(focusRequester, 0)
                composer.k0(focusPrimarySlot)
            }
            val focusPrimary = focusPrimarySlot as lg.d_2<*, *>

            var focusSecondarySlot = PlaybackSourceLinks.switchGroup(833250783, composer, false)
            if (focusSecondarySlot === empty) {
                focusSecondarySlot = ScopeCallback(focusRequester, 1)
                composer.k0(focusSecondarySlot)
            }
            val focusSecondary = focusSecondarySlot as lg.d_2<*, *>

            var audioMenuSlot = PlaybackSourceLinks.switchGroup(833253136, composer, false)
            if (audioMenuSlot === empty) {
                audioMenuSlot = StateCallback(audioMenuVisible, 5)
                composer.k0(audioMenuSlot)
            }
            val setAudioMenu = audioMenuSlot as lg.d_2<*, *>

            var errorSlot = PlaybackSourceLinks.switchGroup(833255288, composer, false)
            if (errorSlot === empty) {
                errorSlot = StateCallback(errorMessage, 6)
                composer.k0(errorSlot)
            }
            val setError = errorSlot as lg.d_2<*, *>

            var seekResetSlot = PlaybackSourceLinks.switchGroup(833257749, composer, false)
            if (seekResetSlot === empty) {
                // The seek-offset reset is built once and captures the seekOffsetMs holder. The
                // retry, catchup, live-edge and restart handlers below capture that same holder.
                seekResetSlot = IndexedAction(26, seekOffsetMs)
                composer.k0(seekResetSlot)
            }
            val resetSeekOffset = seekResetSlot as lg.a_2<*>
            composer.u()

            composer.Z(833259820)
            val selectionChanged = composer.f(selectedChannelId)
            var clearSelectionSlot = composer.P()
            if (selectionChanged || clearSelectionSlot === empty) {
                // Only the clear-selection action is keyed, on selectedChannelId. The clears for
                // the stream URL, program and toast that follow are built once through z.k_2.c
                // plus the sentinel check.
                clearSelectionSlot = StateAction(selectedChannelId, 4)
                composer.k0(clearSelectionSlot)
            }
            val clearSelection = clearSelectionSlot as lg.a_2<*>

            var clearUrlSlot = z.k_2.c(833261612, composer)
            if (clearUrlSlot === empty) {
                clearUrlSlot = ValueAction(12, activeStreamUrl)
                composer.k0(clearUrlSlot)
            }
            val clearStreamUrl = clearUrlSlot as lg.a_2<*>

            var clearProgramSlot = z.k_2.c(833263569, composer)
            if (clearProgramSlot === empty) {
                clearProgramSlot = StateAction(selectedProgram, 5)
                composer.k0(clearProgramSlot)
            }
            val clearProgram = clearProgramSlot as lg.a_2<*>

            var clearToastSlot = z.k_2.c(833265681, composer)
            if (clearToastSlot === empty) {
                clearToastSlot = StateAction(toastMessage, 6)
                composer.k0(clearToastSlot)
            }
            val clearToast = clearToastSlot as lg.a_2<*>
            composer.u()

            composer.Z(833267550)
            val keyHandlerChanged = composer.h(keyHandler)
            var keyHandlerSlot = composer.P()
            if (keyHandlerChanged || keyHandlerSlot === empty) {
                // The keyHandler array given to this callback is also passed to ReleaseHandler
                // below, so both work on the same array element.
                keyHandlerSlot = ListenerCallback(keyHandler, 1)
                composer.k0(keyHandlerSlot)
            }
            val setKeyHandler = keyHandlerSlot as lg.d_2<*, *>
            composer.u()

            composer.Z(833270148)
            val focusMemoryChanged = composer.f(focusedChannelId) or composer.f(channelListVisible)
            var focusMemorySlot = composer.P()
            if (focusMemoryChanged || focusMemorySlot === empty) {
                // The focus-memory callback is rebuilt when focusedChannelId or channelListVisible
                // changes, and it records into the shared focusMemory map.
                focusMemorySlot = HistoryCallback(focusMemory, focusedChannelId, channelListVisible, 5)
                composer.k0(focusMemorySlot)
            }
            val rememberFocus = focusMemorySlot as lg.f_2<*, *, *>
            composer.u()

            composer.Z(833276613)
            val controllerChanged = composer.h(playbackController) or composer.h(viewModel)
            val positionSyncChanged = composer.f(playingChannelId) or controllerChanged
            var positionSyncSlot = composer.P()
            if (positionSyncChanged || positionSyncSlot === empty) {
                // PositionUpdateTask receives null as its last argument, and its four-parameter
                // function type is lg.i_2.
                positionSyncSlot = PositionUpdateTask(
                    playbackController, positionMs, seekOffsetMs, viewModel, playingChannelId, null,
                )
                composer.k0(positionSyncSlot)
            }
            val syncPosition = positionSyncSlot as lg.i_2<*, *, *, *>
            composer.u()

            composer.Z(833304125)
            // The retry handler's key covers the coordinator, events, history, health, the three
            // job arrays, the controller, the scope, the selection and the session. seekOffsetMs,
            // toastMessage and positionMs are captured without being keys.
            val retryBaseChanged = composer.h(coordinator) or composer.h(playbackEvents) or
                composer.f(watchHistory) or composer.h(sourceHealth)
            val retryJobChanged = retryBaseChanged or composer.h(retryJob) or composer.h(playbackController)
            val lastTuneChanged = retryJobChanged or composer.h(lastTune)
            val seekScopeChanged = lastTuneChanged or composer.h(seekJob) or composer.h(scope) or
                composer.f(selectedChannelId)
            val retryChanged = seekScopeChanged or composer.h(session)
            var retrySlot = composer.P()
            if (retryChanged || retrySlot === empty) {
                retrySlot = RetryHandler(
                    coordinator, watchHistory, sourceHealth, seekOffsetMs, toastMessage, playbackEvents, retryJob,
                    lastTune, session, playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.k0(retrySlot)
            }
            val retryStream = retrySlot as lg.d_2<*, *>
            composer.u()

            composer.Z(833337329)
            // Catchup and restart take the same twelve arguments and are checked against the same
            // nine keys. A change to either constructor's inputs needs the matching key chain
            // updated too.
            val catchupChanged = composer.f(channelEntry) or composer.h(coordinator) or composer.h(retryJob) or
                composer.h(playbackController) or composer.h(lastTune) or composer.h(seekJob) or
                composer.h(scope) or composer.f(selectedChannelId) or composer.h(session)
            var catchupSlot = composer.P()
            if (catchupChanged || catchupSlot === empty) {
                catchupSlot = CatchupHandler(
                    channelEntry, coordinator, seekOffsetMs, infoVisible, retryJob, lastTune, session,
                    playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.k0(catchupSlot)
            }
            composer.u()
            val startCatchup = catchupSlot as lg.d_2<*, *>

            composer.Z(833339275)
            // The live-edge handler's key is the catchup key without channelEntry and coordinator,
            // and seekOffsetMs and positionMs are captured without being keys.
            val liveEdgeChanged = composer.h(retryJob) or composer.h(playbackController) or composer.h(lastTune) or
                composer.h(seekJob) or composer.h(scope) or composer.f(selectedChannelId) or composer.h(session)
            var liveEdgeSlot = composer.P()
            if (liveEdgeChanged || liveEdgeSlot === empty) {
                liveEdgeSlot = LiveEdgeHandler(
                    retryJob, lastTune, session, playbackController, positionMs, seekJob, scope,
                    selectedChannelId, seekOffsetMs,
                )
                composer.k0(liveEdgeSlot)
            }
            composer.u()
            val jumpToLive = liveEdgeSlot as lg.d_2<*, *>

            composer.Z(833341680)
            // The seek callback is keyed on the controller, coordinator and session.
            // focusRequester and positionMs are captured without being keys.
            val seekChanged = composer.h(playbackController) or composer.h(coordinator) or composer.h(session)
            var seekSlot = composer.P()
            if (seekChanged || seekSlot === empty) {
                seekSlot = SeekCallback(focusRequester, playbackController, coordinator, session, positionMs)
                composer.k0(seekSlot)
            }
            val seekBy = seekSlot as lg.f_2<*, *, *>
            composer.u()

            composer.Z(833358732)
            val stepBaseChanged = composer.h(playbackController) or composer.f(groupListVisible) or
                composer.f(selectedChannelId)
            // The channel-step handler captures selectedProgram, providerIds, hiddenChannels,
            // channelGroups and stepCount, none of which is in its key chain.
            val stepChanged = stepBaseChanged or composer.f(channels) or composer.h(viewModel) or
                composer.f(liveTvState) or composer.h(coordinator) or composer.h(session)
            var stepSlot = composer.P()
            if (stepChanged || stepSlot === empty) {
                stepSlot = ChannelStepHandler(
                    playbackController, channels, viewModel, coordinator, session, positionMs, selectedProgram,
                    groupListVisible, selectedChannelId, providerIds, hiddenChannels, channelGroups, stepCount,
                    liveTvState,
                )
                composer.k0(stepSlot)
            }
            val stepChannel = stepSlot as lg.f_2<*, *, *>
            composer.u()

            composer.Z(833402192)
            val sourceBaseChanged = composer.f(selectedChannelId) or composer.h(coordinator) or
                composer.f(lastChannelId)
            // The source-switch key checks maxSources with composer.d, since it is a plain Int,
            // while every other key uses f or h. failedSources, seekOffsetMs, selectedProgram,
            // panelVisible and pendingFocusId are captured but are not keys.
            val sourceChanged = composer.f(channelListVisible) or sourceBaseChanged or composer.f(channelQuery) or
                composer.f(providerScores) or composer.f(providerStreams) or composer.f(channelGroups) or
                composer.h(viewModel) or composer.f(channelEntry) or composer.f(channels) or
                composer.h(sourceRanker) or composer.f(focusedChannelId) or composer.f(groupFilter) or
                composer.f(programFilter) or composer.d(maxSources) or composer.f(sourceIndex) or
                composer.f(statusMessage)
            var sourceSlot = composer.P()
            if (sourceChanged || sourceSlot === empty) {
                sourceSlot = SourceSwitchHandler(
                    focusRequester, coordinator, providerStreams, channelGroups, viewModel, channelEntry, channels,
                    providerScores, failedSources, selectedChannelId, seekOffsetMs, selectedProgram, panelVisible,
                    lastChannelId, channelListVisible, pendingFocusId, channelQuery, sourceRanker, focusedChannelId,
                    groupFilter, maxSources, sourceIndex, programFilter, statusMessage,
                )
                composer.k0(sourceSlot)
            }
            composer.u()
            val switchSource = sourceSlot as lg.f_2<*, *, *>

            composer.Z(833404293)
            var pinSlot = composer.P()
            if (pinSlot === empty) {
                // The pin toggle has no key check and is built once, with number 0 and the pin
                // holder first, then the panel holder.
                pinSlot = TwoStateCallback(panelPinned, panelVisible, 0)
                composer.k0(pinSlot)
            }
            val togglePanelPin = pinSlot as lg.d_2<*, *>
            composer.u()

            composer.Z(833410277)
            val restartChanged = composer.f(channelEntry) or composer.h(coordinator) or composer.h(retryJob) or
                composer.h(playbackController) or composer.h(lastTune) or composer.h(seekJob) or
                composer.h(scope) or composer.f(selectedChannelId) or composer.h(session)
            var restartSlot = composer.P()
            if (restartChanged || restartSlot === empty) {
                restartSlot = RestartHandler(
                    channelEntry, coordinator, seekOffsetMs, infoVisible, retryJob, lastTune, session,
                    playbackController, positionMs, seekJob, scope, selectedChannelId,
                )
                composer.k0(restartSlot)
            }
            val restartProgram = restartSlot as lg.d_2<*, *>

            var keyCountSlot = z.k_2.c(833416018, composer)
            if (keyCountSlot === empty) {
                keyCountSlot = IntStateAction(keyPressCount, 1)
                composer.k0(keyCountSlot)
            }
            val countKeyPress = keyCountSlot as lg.a_2<*>
            composer.u()

            composer.Z(833419187)
            val programStepChanged = composer.f(watchHistory) or composer.f(statusMessage)
            var programStepSlot = composer.P()
            if (programStepChanged || programStepSlot === empty) {
                // The program-step handler is keyed on watchHistory and statusMessage only. It
                // also captures programCache, selectedProgram and retryCount, and can change the
                // selected program that feeds the URL key above.
                programStepSlot = ProgramStepHandler(
                    watchHistory, programCache, selectedProgram, retryCount, statusMessage,
                )
                composer.k0(programStepSlot)
            }
            composer.u()
            val stepProgram = programStepSlot as lg.d_2<*, *>

            composer.Z(833421032)
            val releaseChanged = composer.h(playerHolder) or composer.h(keyHandler)
            var releaseSlot = composer.P()
            if (releaseChanged || releaseSlot === empty) {
                // The release handler is keyed on playerHolder and the keyHandler array, the same
                // array setKeyHandler writes through.
                releaseSlot = ReleaseHandler(playerHolder, keyHandler)
                composer.k0(releaseSlot)
            }
            composer.u()
            val releasePlayer = releaseSlot as lg.f_2<*, *, *>

            composer.Z(833422379)
            var dismissSlot = composer.P()
            if (dismissSlot === empty) {
                // The exit-dialog dismiss action has no key check and is built once.
                dismissSlot = StateAction(exitDialogVisible, 7)
                composer.k0(dismissSlot)
            }
            val dismissExitDialog = dismissSlot as lg.a_2<*>
            composer.u()

            composer.Z(833424036)
            val lifecycleChanged = composer.h(lifecycleOwner)
            var lifecycleSlot = composer.P()
            if (lifecycleChanged || lifecycleSlot === empty) {
                // The lifecycle action is rebuilt only when the lifecycleOwner changes, with
                // number 2.
                lifecycleSlot = LifecycleCallback(lifecycleOwner, 2)
                composer.k0(lifecycleSlot)
            }
            val lifecycleAction = lifecycleSlot as lg.a_2<*>
            composer.u()

            // PlayerUiActions is built from positional arguments, so the order here must match its
            // constructor. Many of the entries share the type lg.d_2 and could be swapped without
            // a compile error. The trailing 0 is passed as the last argument to
            // PlayerScreen.content.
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
        // Both branches end here, so n always returns Unit.
        return Unit
    }
}
