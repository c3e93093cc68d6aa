package app.playback2

import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.TrackOption
import p9.AppSettings

import kotlinx.coroutines.launch
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
/**
 * Обернутый обработчик key-event.
 */
class KeyEventHandler2(
    private val useLocalPlayer: Boolean,
    private val playbackController: AppSettings,
    private val player: ExoPlayer,
    private val seekHandler: (Long) -> Unit,
    private val contentType: MediaType,
    private val contentId: Int?,
    private val seasonId: Int?,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val actions: PlaybackViewModel,
    private val dismissCallback: () -> Unit,
    private val toggleCallback: () -> Unit,
    private val episodes: List<*>,
    private val repeatSeeker: (Int, Int) -> Unit,
    private val closeAction: () -> Unit,
    private val controlsVisibleState: androidx.compose.runtime.MutableState<Boolean>,
    private val sourceState: androidx.compose.runtime.MutableState<String?>,
    private val subtitleState: androidx.compose.runtime.MutableState<Any?>,
    private val audioState: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val qualityState: androidx.compose.runtime.MutableState<Any?>,
    private val positionState: androidx.compose.runtime.MutableLongState,
    private val durationState: androidx.compose.runtime.MutableLongState,
    private val trackSelectorState: androidx.compose.runtime.MutableFloatState,
    private val speedState: androidx.compose.runtime.MutableState<Float?>,
    private val menuCallback: () -> Unit,
    private val focusState: androidx.compose.runtime.MutableState<Int?>,
    private val episodeListState: androidx.compose.runtime.MutableState<PlayerUiState>,
    private val seasonListState: androidx.compose.runtime.MutableState<Int?>,
    private val channelState: androidx.compose.runtime.MutableState<Boolean>,
    private val startIndex: Int,
    private val exchangeKey: Function6<*, *, *, *, *, *, *>,
    private val playbackSpeedState: androidx.compose.runtime.MutableFloatState,
    private val listSelector: androidx.compose.runtime.MutableIntState,
    private val bufferState: androidx.compose.runtime.MutableIntState,
    private val lastItemState: androidx.compose.runtime.MutableIntState,
    private val rowState: androidx.compose.runtime.MutableState<Int>,
    private val columnState: androidx.compose.runtime.MutableState<String?>,
    private val gridState: androidx.compose.runtime.MutableState<String?>,
    private val pageState: androidx.compose.runtime.MutableState<Any?>,
    private val optionAState: androidx.compose.runtime.MutableState<String?>,
    private val optionBState: androidx.compose.runtime.MutableState<String?>,
    private val optionCState: androidx.compose.runtime.MutableState<String?>,
    private val controlsLockedState: androidx.compose.runtime.MutableState<Boolean>,
    private val overlayShownState: androidx.compose.runtime.MutableState<Boolean>,
    private val menuOpenState: androidx.compose.runtime.MutableState<Boolean?>,
    private val settingsOpenState: androidx.compose.runtime.MutableState<Boolean>,
    private val pickerOpenState: androidx.compose.runtime.MutableState<Boolean>,
    private val longPressState: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val pendingSeekState: z9.c1_2,
    private val volumeState: androidx.compose.runtime.MutableIntState,
    private val mutedState: androidx.compose.runtime.MutableState<Boolean>,
    private val sidebarIndexState: androidx.compose.runtime.MutableIntState,
    private val surfaceState: StallTracker,
    private val cacheMap: Map<String, *>,
    private val keySet: Set<String>,
    private val zoneState: ResultHolder,
    private val pendingActionState: androidx.compose.runtime.MutableState<Int?>,
    private val startOffsetState: androidx.compose.runtime.MutableLongState,
    private val endOffsetState: androidx.compose.runtime.MutableLongState,
    private val stepState: androidx.compose.runtime.MutableLongState,
    private val tickState: androidx.compose.runtime.MutableState<Float>,
    private val flagStateX: androidx.compose.runtime.MutableState<Any?>,
    private val flagStateY: androidx.compose.runtime.MutableState<Any?>,
    private val flagStateZ: androidx.compose.runtime.MutableState<Boolean>,
    private val flagStateA: androidx.compose.runtime.MutableState<Boolean>,
    private val flagStateB: androidx.compose.runtime.MutableState<Float?>,
    private val timeoutState: androidx.compose.runtime.MutableLongState,
    private val focusStateD: androidx.compose.runtime.MutableState<Int>,
    private val focusStateE: androidx.compose.runtime.MutableState<Float?>,
    private val focusStateF: androidx.compose.runtime.MutableState<Float?>,
    private val focusStateG: androidx.compose.runtime.MutableState<Float?>,
    private val indexStateH: androidx.compose.runtime.MutableIntState,
    private val indexStateI: androidx.compose.runtime.MutableIntState,
    private val indexStateJ: androidx.compose.runtime.MutableIntState,
    private val offsetStateK: androidx.compose.runtime.MutableLongState,
    private val indexStateL: androidx.compose.runtime.MutableIntState,
    private val indexStateM: androidx.compose.runtime.MutableIntState,
    private val pickerScope: androidx.compose.ui.focus.FocusRequester,
    private val menuScope: androidx.compose.ui.focus.FocusRequester,
    private val indexStateP: androidx.compose.runtime.MutableIntState,
    private val indexStateQ: androidx.compose.runtime.MutableIntState,
    private val indexStateR: androidx.compose.runtime.MutableIntState,
    private val indexStateS: androidx.compose.runtime.MutableIntState,
    private val indexStateT: androidx.compose.runtime.MutableIntState,
    private val listStateU: androidx.compose.runtime.MutableState<List<AudioTrackInfo>>,
    private val listStateV: androidx.compose.runtime.MutableState<Any?>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>,
    private val selectionState: androidx.compose.runtime.MutableIntState,
    private val timestampState: androidx.compose.runtime.MutableLongState,
    private val seekActiveState: androidx.compose.runtime.MutableState<Boolean>,
    private val seekAmountState: androidx.compose.runtime.MutableIntState,
    private val seekBaseState: androidx.compose.runtime.MutableLongState,
    private val seekTargetState: androidx.compose.runtime.MutableLongState,
    private val maxIndex: Int,
    private val playlistNavigator: ProgressSaveScheduler,
    private val playlistIndexState: androidx.compose.runtime.MutableIntState,
    private val playlistState: androidx.compose.runtime.MutableState<Int>,
    private val playlistFlagState: androidx.compose.runtime.MutableState<Boolean>,
    private val playlistSelectionState: androidx.compose.runtime.MutableIntState,
    private val playlistScope: androidx.compose.ui.focus.FocusRequester,
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    // Order of checks sets precedence: top-level keys, then the two-option prompt, then back
    // handling, then the error panel, picker, settings, track overlay, and finally the general
    // keys. Returning true consumes the event; false lets it reach the focused UI. Events that
    // fail the check below always return false.
    override fun invoke(keyEventWrapper: androidx.compose.ui.input.key.KeyEvent): Boolean {

        val event = keyEventWrapper.nativeKeyEvent

        // Only key-down events are handled.
        if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
            val key = androidx.compose.ui.input.key.Key(event.keyCode)
            when {

                key == androidx.compose.ui.input.key.Key.MediaPlayPause -> {
                    // With useLocalPlayer the AppSettings calls drive playback. Otherwise the
                    // player is cast to androidx.media3.common.BasePlayer, and the cast throws if the player is not one.
                    if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() } else (player as androidx.media3.common.BasePlayer).isPlaying().let { playing -> if (playing) (player as androidx.media3.common.BasePlayer).pause() else (player as androidx.media3.common.BasePlayer).play() }
                    controlsVisibleState.value = true
                    return true
                }

                key == androidx.compose.ui.input.key.Key.MediaPlay -> {
                    if (useLocalPlayer) AppSettings.d() else (player as androidx.media3.common.BasePlayer).play()
                    controlsVisibleState.value = true
                    return true
                }

                key == androidx.compose.ui.input.key.Key.MediaPause -> {
                    if (useLocalPlayer) AppSettings.c() else (player as androidx.media3.common.BasePlayer).pause()
                    controlsVisibleState.value = true
                    return true
                }

                // Unlike the other top-level keys, this one does not set the controls flag; it
                // runs the progress update instead.
                key == androidx.compose.ui.input.key.Key.MediaStop -> {
                    if (useLocalPlayer) if_.u_2.a.w() else (player as androidx.media3.common.BasePlayer).pause()
                    PlaybackUtils.launchProgressUpdate(
                        coroutineScope,
                        sourceState,
                        subtitleState,
                        audioState,
                        playbackController,
                        qualityState,
                        positionState,
                        durationState,
                        player,
                        trackSelectorState,
                        speedState,
                        actions,
                        menuCallback,
                        focusState
                    )
                    return true
                }

                key == androidx.compose.ui.input.key.Key.MediaRewind -> {
                    // seekHandler takes milliseconds: 10 s back here, 10 s forward below.
                    seekHandler(-10000L)
                    controlsVisibleState.value = true
                    return true
                }

                key == androidx.compose.ui.input.key.Key.MediaFastForward -> {
                    seekHandler(10000L)
                    controlsVisibleState.value = true
                    return true
                }

                key == androidx.compose.ui.input.key.Key.MediaNext -> {
                    // Not consumed unless the content is TV with both ids present. Otherwise the
                    // key falls through to the checks below.
                    if (contentType == MediaType.TV && contentId != null && seasonId != null) {
                        coroutineScope.launch(
                            kotlin.coroutines.EmptyCoroutineContext,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            NextEpisodeTask(
                                actions,
                                episodeListState.value.mediaItem,
                                seasonListState,
                                episodeListState,
                                coroutineScope,
                                channelState,
                                subtitleState,
                                audioState,
                                player,
                                positionState,
                                trackSelectorState,
                                contentType,
                                startIndex,
                                exchangeKey,
                                focusState,
                                playbackSpeedState,
                                null
                            ),
                        )
                        return true
                    }
                }

                key == androidx.compose.ui.input.key.Key.MediaPrevious -> {
                    // Same rule as the next-episode key: without TV content and both ids, the key
                    // continues down the chain.
                    if (contentType == MediaType.TV && contentId != null && seasonId != null) {
                        coroutineScope.launch(
                            kotlin.coroutines.EmptyCoroutineContext,
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            PreviousEpisodeTask(
                                actions,
                                episodeListState.value.mediaItem,
                                coroutineScope,
                                channelState,
                                subtitleState,
                                audioState,
                                player,
                                positionState,
                                trackSelectorState,
                                contentType,
                                startIndex,
                                exchangeKey,
                                focusState,
                                episodeListState,
                                playbackSpeedState,
                                null
                            ),
                        )
                        return true
                    }
                }
            }

            // Two-option prompt: option 0 runs the state update, option 1 dismisses it.
            if (channelState.value) {
                when {
                    key == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        listSelector.intValue = 0
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        listSelector.intValue = 1
                    }
                    key == androidx.compose.ui.input.key.Key.Enter || key == androidx.compose.ui.input.key.Key.DirectionCenter -> {
                        if (listSelector.intValue == 0) {
                            PlaybackUtils.launchStateUpdate(
                                coroutineScope,
                                bufferState,
                                lastItemState,
                                rowState,
                                columnState,
                                gridState,
                                pageState,
                                actions,
                                optionAState,
                                optionBState,
                                optionCState,
                                seasonListState,
                                episodeListState,
                                channelState,
                                subtitleState,
                                audioState,
                                player,
                                positionState,
                                trackSelectorState,
                                contentType,
                                startIndex,
                                exchangeKey,
                                focusState,
                                playbackSpeedState,
                            )
                        } else {
                            // The flag is cleared before dismissOffer, so later keys no longer
                            // route to the prompt.
                            channelState.value = false
                            actions.dismissOffer()
                        }
                    }
                    key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape -> {
                        channelState.value = false
                        actions.dismissOffer()
                    }
                }
                // While the prompt is shown, every key-down is consumed, including keys not listed
                // here.
                return true
            }

            if (key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape) {
                // With the lock set and audioState's isActive returning true, the back keys only call
                // dismissCallback. Otherwise they continue to the general back handling.
                if (controlsLockedState.value && audioState.value?.isActive == true) {
                    dismissCallback()
                    return true
                }
            }

            // General back handling runs only when no overlay, menu, prompt, settings or picker is
            // open and there is no error. Each of those handles back itself further down.
            if ((key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape) &&
                !overlayShownState.value && !menuOpenState.value &&
                !channelState.value && !settingsOpenState.value && !pickerOpenState.value &&
                episodeListState.value.error == null
            ) {
                val isVisible = controlsVisibleState.value
                // A non-zero repeat count marks a held key.
                val isRepeat = event.repeatCount > 0
                PlaybackUtils.handleSwitchAction(
                    dismissCallback,
                    controlsLockedState,
                    audioState,
                    longPressState,
                    sourceState,
                    pendingSeekState,
                    controlsVisibleState,
                    volumeState,
                    mutedState,
                    coroutineScope,
                    subtitleState,
                    playbackController,
                    qualityState,
                    positionState,
                    durationState,
                    player,
                    trackSelectorState,
                    speedState,
                    actions,
                    menuCallback,
                    focusState,
                    isVisible,
                    isRepeat
                )
                return true
            }

            if (episodeListState.value.error != null) {
                // With either flag set only the first option is offered.
                val focusable = episodeListState.value.isFatal || episodeListState.value.isUnrecoverable
                // Worked example: with either flag set, mod is 1 and lastOption is 0, so the index
                // cannot leave 0. Otherwise lastOption is 1 and two options are reachable.
                val mod = if (focusable) 1 else 0
                val lastOption = mod xor 1

                return when {
                    key == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        if (sidebarIndexState.intValue > 0) sidebarIndexState.intValue -= 1
                        true
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        if (sidebarIndexState.intValue < lastOption) sidebarIndexState.intValue += 1
                        true
                    }
                    key == androidx.compose.ui.input.key.Key.Enter || key == androidx.compose.ui.input.key.Key.DirectionCenter -> {
                        // With either flag set, confirm always runs the progress update, whatever
                        // the index. Otherwise index 0 resets all state and index 1 runs the
                        // progress update.
                        if (focusable) {
                            PlaybackUtils.launchProgressUpdate(
                                coroutineScope,
                                sourceState,
                                subtitleState,
                                audioState,
                                playbackController,
                                qualityState,
                                positionState,
                                durationState,
                                player,
                                trackSelectorState,
                                speedState,
                                actions,
                                menuCallback,
                                focusState
                            )
                        } else if (sidebarIndexState.intValue == 0) {
                            PlaybackUtils.resetAllState(
                                surfaceState,
                                cacheMap,
                                keySet,
                                zoneState,
                                actions,
                                pendingActionState,
                                startOffsetState,
                                endOffsetState,
                                stepState,
                                tickState,
                                flagStateX,
                                flagStateY,
                                flagStateZ,
                                flagStateA,
                                flagStateB,
                                timeoutState,
                                focusStateD,
                                focusStateE,
                                focusStateF,
                                focusStateG,
                                indexStateH,
                                indexStateI,
                            )
                        } else {
                            PlaybackUtils.launchProgressUpdate(
                                coroutineScope,
                                sourceState,
                                subtitleState,
                                audioState,
                                playbackController,
                                qualityState,
                                positionState,
                                durationState,
                                player,
                                trackSelectorState,
                                speedState,
                                actions,
                                menuCallback,
                                focusState
                            )
                        }
                        true
                    }
                    key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape -> {
                        PlaybackUtils.launchProgressUpdate(
                            coroutineScope,
                            sourceState,
                            subtitleState,
                            audioState,
                            playbackController,
                            qualityState,
                            positionState,
                            durationState,
                            player,
                            trackSelectorState,
                            speedState,
                            actions,
                            menuCallback,
                            focusState
                        )
                        true
                    }
                    else -> false
                }
            }

            if (pickerOpenState.value) {
                when {
                    key == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        playbackSpeedState.floatValue = PlaybackSpeed.stepSpeed(-1, playbackSpeedState.floatValue)
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        playbackSpeedState.floatValue = PlaybackSpeed.stepSpeed(1, playbackSpeedState.floatValue)
                    }
                    key == androidx.compose.ui.input.key.Key.Back || key == androidx.compose.ui.input.key.Key.Escape ||
                        key == androidx.compose.ui.input.key.Key.Enter || key == androidx.compose.ui.input.key.Key.DirectionCenter ||
                        key == androidx.compose.ui.input.key.Key.NumPadEnter -> {
                        toggleCallback()
                    }
                    else -> {}
                }
                // The picker consumes every key. Left and right step the speed, and the close keys
                // call toggleCallback.
                return true
            }

            if (settingsOpenState.value) {
                when {
                    key == androidx.compose.ui.input.key.Key.DirectionUp -> {
                        // Settings rows run 0..2 and are clamped at both ends.
                        indexStateJ.intValue = (indexStateJ.intValue - 1).coerceAtLeast(0)
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionDown -> {
                        indexStateJ.intValue = (indexStateJ.intValue + 1).coerceAtMost(2)
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionLeft -> {

                        when (indexStateJ.intValue) {
                            // Row 0 moves by 100 within -10000..10000, row 1 by 10 within 50..300,
                            // and row 2 by 1 within 0..50.
                            0 -> offsetStateK.longValue = (offsetStateK.longValue - 100L).coerceAtLeast(-10000L)
                            1 -> {
                                indexStateL.intValue = (indexStateL.intValue - 10).coerceAtLeast(50)
                            }
                            2 -> {
                                indexStateM.intValue = (indexStateM.intValue - 1).coerceAtLeast(0)
                            }
                        }
                    }
                    key == androidx.compose.ui.input.key.Key.DirectionRight -> {

                        when (indexStateJ.intValue) {
                            // Example: 9950 + 100 is capped at 10000.
                            0 -> offsetStateK.longValue = (offsetStateK.longValue + 100L).coerceAtMost(10000L)
                            1 -> {
                                indexStateL.intValue = (indexStateL.intValue + 10).coerceAtMost(300)
                            }
                            2 -> indexStateM.intValue = (indexStateM.intValue + 1).coerceAtMost(50)
                        }
                    }
                    key == androidx.compose.ui.input.key.Key.Back
                        || key == androidx.compose.ui.input.key.Key.Escape -> {
                        // Closing clears the flag, shows the controls, then launches the focus
                        // task.
                        settingsOpenState.value = false
                        controlsVisibleState.value = true
                        coroutineScope.launch(
                            block = SettingsCloseFocusTask(pickerScope, null)
                        )
                    }
                    else -> {}
                }
                // Settings consume every key, including ones not listed.
                return true
            }

            // Two-column track menu: column 1 lists tracks, column 0 lists groups and their items.
            if (overlayShownState.value) {
                val action = androidx.compose.ui.input.key.KeyEvent(event).key
                // In the overlay these keys control the player through the androidx.media3.common.BasePlayer cast, whatever
                // useLocalPlayer is. The overlay stays open.
                if (action == androidx.compose.ui.input.key.Key.MediaPlayPause || action == androidx.compose.ui.input.key.Key.MediaPlay || action == androidx.compose.ui.input.key.Key.MediaPause) {
                    if (androidx.compose.ui.input.key.KeyEvent(event).key == androidx.compose.ui.input.key.Key.MediaPause) (player as androidx.media3.common.BasePlayer).pause()
                    else if (androidx.compose.ui.input.key.KeyEvent(event).key == androidx.compose.ui.input.key.Key.MediaPlay) (player as androidx.media3.common.BasePlayer).play()
                    else (player as androidx.media3.common.BasePlayer).isPlaying().let { playing -> if (playing) (player as androidx.media3.common.BasePlayer).pause() else (player as androidx.media3.common.BasePlayer).play() }
                    controlsVisibleState.value = true
                    return true
                }
                return when {
                    action == androidx.compose.ui.input.key.Key.Back || action == androidx.compose.ui.input.key.Key.Escape -> {
                        // Closing hides the overlay, shows the controls and moves focus through
                        // the launched task.
                        overlayShownState.value = false
                        controlsVisibleState.value = true
                        coroutineScope.launch(
                            block = TrackMenuCloseFocusTask(menuScope, null)
                        )
                        true
                    }

                    action == androidx.compose.ui.input.key.Key.DirectionUp -> {
                        if (indexStateP.intValue == 1) {
                            // Each index is floored at 0. Column 1 moves the track index; column 0
                            // moves the group index or the item index, depending on the level.
                            if (indexStateQ.intValue > 0) indexStateQ.intValue = indexStateQ.intValue - 1
                        } else if (indexStateR.intValue == 0) {
                            if (indexStateS.intValue > 0) indexStateS.intValue = indexStateS.intValue - 1
                        } else if (indexStateT.intValue > 0) {
                            indexStateT.intValue = indexStateT.intValue - 1
                        }
                        true
                    }

                    action == androidx.compose.ui.input.key.Key.DirectionDown -> {
                        if (indexStateP.intValue == 1) {
                            // coerceAtLeast(1) keeps the bound at 0 for an empty list, so the
                            // index stays at 0 rather than going negative.
                            if (indexStateQ.intValue < listStateU.value.size.coerceAtLeast(1) - 1)
                                indexStateQ.intValue = indexStateQ.intValue + 1
                        } else if (indexStateR.intValue != 0) {
                            val dirOption = episodes.getOrNull(indexStateS.intValue - 1) as kotlin.Pair<*, *>?
                            val remotePath = dirOption?.first as String?

                            val captionPick = listStateV.value
                            // A matching group gets one extra entry in front of its items.
                            val capIsSelected = captionPick.isEnabled && !captionPick.namePrefix().isBlank() &&
                                    remotePath != null && remotePath.equals(captionPick.namePrefix(), ignoreCase = true)
                            // Worked example: 4 items plus the extra entry give itemCount 5, so
                            // the item index stops at 4.
                            val total = if (capIsSelected) 1 else 0

                            // A missing group or item list counts as 0 items. itemCount - 1 is
                            // then -1 or 0, and the item index cannot advance.
                            val slotCount = (dirOption?.second as List<*>?)?.size ?: 0
                            val itemCount = slotCount + total

                            if (indexStateT.intValue < itemCount - 1)
                                indexStateT.intValue = indexStateT.intValue + 1
                        } else {
                            // The group index runs from 0 to episodes.size inclusive. Group n
                            // reads episodes[n - 1], and 0 is the entry in front of the groups.
                            // Example: with 3 groups the index takes 0..3.
                            if (indexStateS.intValue < episodes.size) indexStateS.intValue = indexStateS.intValue + 1
                        }
                        true
                    }

                    action == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        // Leaving column 1 also resets the level to groups. At the group level in
                        // column 0 nothing happens.
                        if (indexStateP.intValue == 1) {
                            indexStateP.intValue = 0
                            indexStateR.intValue = 0
                        } else if (indexStateR.intValue == 1) {
                            indexStateR.intValue = 0
                        }
                        true
                    }

                    action == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        // Checks run in order. From the item level this moves to column 1 and
                        // resets its index to 0. From a non-zero group it descends to that group's
                        // items. From group 0 it jumps straight to column 1. In column 1 nothing
                        // happens.
                        if (indexStateP.intValue == 0 && indexStateR.intValue == 1) {
                            indexStateP.intValue = 1
                            indexStateQ.intValue = 0
                        } else if (indexStateP.intValue == 0 && indexStateS.intValue > 0) {
                            indexStateR.intValue = 1
                            indexStateT.intValue = 0
                        } else if (indexStateP.intValue == 0 && indexStateS.intValue == 0) {
                            indexStateP.intValue = 1
                            indexStateQ.intValue = 0
                        }
                        true
                    }

                    action == androidx.compose.ui.input.key.Key.Enter ||
                        action == androidx.compose.ui.input.key.Key.DirectionCenter -> {
                        if (indexStateP.intValue == 1) {
                            val track = listStateU.value.getOrNull(indexStateQ.intValue)
                            if (track != null) {
                                // loadingState is set before the selection runs. selectionState is
                                // only updated when a result comes back.
                                loadingState.value = true
                                PlaybackUtils.framework(player, track, listStateU.value)?.let { selectionState.intValue = it.toInt() }
                            }
                            // The overlay closes even when no track exists at the selected index.
                            overlayShownState.value = false
                            controlsVisibleState.value = true
                            coroutineScope.launch(
                                block = AudioTrackFocusTask(menuScope, null)
                            )
                        } else if (indexStateR.intValue == 0) {
                            // Group index 0 is the entry in front of the groups. Confirming it
                            // resets state and closes the overlay. Any other group opens its item
                            // level without closing the overlay.
                            if (indexStateS.intValue == 0) {
                                actions.resetState()
                                overlayShownState.value = false
                                controlsVisibleState.value = true
                                coroutineScope.launch(
                                    block = TracksOffFocusTask(menuScope, null)
                                )
                            } else {
                                indexStateR.intValue = 1
                                indexStateT.intValue = 0
                            }
                        } else {
                            val dirOption = episodes.getOrNull(indexStateS.intValue - 1) as kotlin.Pair<*, *>?
                            val subtitleOption = dirOption?.first as String?
                            val captionPick = listStateV.value

                            val capIsSelected = captionPick.isEnabled && !captionPick.namePrefix().isBlank() &&
                                    subtitleOption != null && subtitleOption.equals(captionPick.namePrefix(), ignoreCase = true)

                            // The extra entry shifts the item indices by one.
                            var itemIndex = indexStateT.intValue
                            // Worked example: with the extra entry present, item index 2 selects
                            // items[1]. Index 0 is the extra entry itself, handled below.
                            if (capIsSelected) itemIndex--

                            if (capIsSelected && indexStateT.intValue == 0) {
                                // Skipped while captionPick is loading, so a repeated confirm does
                                // not start a second fetch. The overlay still closes.
                                if (!captionPick.isLoading) actions.fetchExtraOptions()
                            } else if (dirOption != null) {
                                val items = dirOption.second as List<*>?
                                if (items != null) {
                                    val item = items.getOrNull(itemIndex) as kotlin.Pair<*, *>?
                                    if (item != null) {
                                        val option = item.second as TrackOption?
                                        if (option != null) actions.stopPlayback(option)
                                    }
                                }
                            }
                            // The overlay closes even when no item or option was found and nothing
                            // was started.
                            overlayShownState.value = false
                            controlsVisibleState.value = true
                            coroutineScope.launch(
                                block = TrackItemFocusTask(menuScope, null)
                            )
                        }
                        true
                    }
                    else -> false
                }
            }

            val action = androidx.compose.ui.input.key.KeyEvent(event).key
            if (action == androidx.compose.ui.input.key.Key.Back ||
                action == androidx.compose.ui.input.key.Key.Escape
            ) {
                val isRepeat = event.repeatCount > 0
                // Here the visibility argument is always false, unlike the back-key path above,
                // which passes the current controls state.
                PlaybackUtils.handleSwitchAction(
                    dismissCallback,
                    controlsLockedState,
                    audioState,
                    longPressState,
                    sourceState,
                    pendingSeekState,
                    controlsVisibleState,
                    volumeState,
                    mutedState,
                    coroutineScope,
                    subtitleState,
                    playbackController,
                    qualityState,
                    positionState,
                    durationState,
                    player,
                    trackSelectorState,
                    speedState,
                    actions,
                    menuCallback,
                    focusState,
                    false,
                    isRepeat
                )
                return true
            }
            return when {
                action == androidx.compose.ui.input.key.Key.DirectionLeft ->
                    if (!controlsVisibleState.value && controlsLockedState.value) {
                        repeatSeeker(-1, event.repeatCount)
                        true
                    } else if (!controlsVisibleState.value) {

                        // Step -10s
                        val now = System.currentTimeMillis()
                        // Taps within 1200 ms of the previous one, while a seek is active,
                        // accumulate onto the same base. Worked example: base 60000 ms and three
                        // taps give -30 s, so the target is 30000 ms. The amount is in seconds and
                        // is clamped to ±10000.
                        if (now - timestampState.longValue < 1200L && seekActiveState.value) {
                            seekAmountState.intValue = (seekAmountState.intValue - 10)
                                .coerceIn(-10000, 10000)
                        } else {

                            // Only set the base time on the first tap
                            seekBaseState.longValue = if (useLocalPlayer) positionState.longValue else (player as androidx.media3.exoplayer.ExoPlayer).getCurrentPosition()
                            seekAmountState.intValue = -10
                        }

                        // Updated on every tap, so the 1200 ms window is measured from the last
                        // tap, not the first.
                        timestampState.longValue = now

                        // Apply incremental step to base time
                        val newPos = (seekBaseState.longValue + seekAmountState.intValue * 1000L).coerceAtLeast(0L)
                        // A duration of 0 or less is treated as unknown, and the target is not
                        // capped. Example: base 5000 ms with -10 s gives -5000, which is floored
                        // to 0.
                        val clampedPos = if (durationState.longValue > 0) {
                            newPos.coerceAtMost(durationState.longValue)
                        } else {
                            newPos
                        }
                        seekTargetState.longValue = clampedPos
                        if (useLocalPlayer) AppSettings.e(clampedPos)
                        else (player as androidx.media3.common.BasePlayer).seekTo(clampedPos)

                        seekActiveState.value = true

                        true
                    } else false

                action == androidx.compose.ui.input.key.Key.DirectionRight ->
                    if (!controlsVisibleState.value && controlsLockedState.value) {
                        repeatSeeker(1, event.repeatCount)
                        true
                    } else if (!controlsVisibleState.value) {

                        // +10s Step
                        val now = System.currentTimeMillis()
                        // Mirror of the backward step: the amount grows by 10 s per tap within
                        // 1200 ms and is clamped to ±10000.
                        if (now - timestampState.longValue < 1200L && seekActiveState.value) {
                            seekAmountState.intValue = (seekAmountState.intValue + 10)
                                .coerceIn(-10000, 10000)
                        } else {
                            // Only set the base time on the first tap
                            seekBaseState.longValue = if (useLocalPlayer) positionState.longValue else (player as androidx.media3.exoplayer.ExoPlayer).getCurrentPosition()
                            seekAmountState.intValue = 10
                        }

                        timestampState.longValue = now

                        // Apply incremental step to base time
                        val newPos = (seekBaseState.longValue + seekAmountState.intValue * 1000L).coerceAtLeast(0L)
                        // Capped at the duration only when one is known. Example: base 3590000 ms
                        // with +20 s against a duration of 3600000 lands on 3600000.
                        val clampedPos = if (durationState.longValue > 0) {
                            newPos.coerceAtMost(durationState.longValue)
                        } else {
                            newPos
                        }
                        seekTargetState.longValue = clampedPos
                        if (useLocalPlayer) AppSettings.e(clampedPos)
                        else (player as androidx.media3.common.BasePlayer).seekTo(clampedPos)

                        seekActiveState.value = true

                        true
                    } else false

                action == androidx.compose.ui.input.key.Key.h -> {
                    // The playlist keys adjust the index by one, whether or not the controls are
                    // visible.
                    PlaybackUtils.adjustIndex(maxIndex, playlistNavigator, playlistIndexState, playlistState, playlistFlagState, playlistSelectionState, 1)
                    true
                }

                action == androidx.compose.ui.input.key.Key.i -> {
                    PlaybackUtils.adjustIndex(maxIndex, playlistNavigator, playlistIndexState, playlistState, playlistFlagState, playlistSelectionState, -1)
                    true
                }

                action == androidx.compose.ui.input.key.Key.DirectionUp || action == androidx.compose.ui.input.key.Key.DirectionDown -> {
                    val hasCinemaLayout = episodeListState.value.cinemaLayout != null && !episodeListState.value.cinemaLayoutDismissed
                    if (!controlsVisibleState.value) {
                        // With a cinema layout shown and not dismissed, this key moves focus to
                        // the prompt instead of showing the controls.
                        if (hasCinemaLayout && androidx.compose.ui.input.key.KeyEvent(event).key == androidx.compose.ui.input.key.Key.DirectionUp) coroutineScope.launch(block = PromptFocusTask(playlistScope, null))
                        else {
                            controlsVisibleState.value = true
                        }
                        true
                    } else
                        false
                }

                action == androidx.compose.ui.input.key.Key.Enter ||
                    action == androidx.compose.ui.input.key.Key.DirectionCenter -> {

                    // Same lock and audio check as the back keys; here it calls closeAction.
                    if (controlsLockedState.value && audioState.value?.isActive == true) {
                        closeAction()
                        return true
                    } else {
                        // Without a long-press value, and not using the local player, confirm goes
                        // to markPendingDone instead of toggling playback.
                        if (!longPressState.value && !useLocalPlayer) {
                            PlaybackUtils.markPendingDone(actions, listStateV, menuOpenState)
                            true
                        } else {

                            if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() }
                            else (player as androidx.media3.common.BasePlayer).isPlaying().let { playing -> if (playing) (player as androidx.media3.common.BasePlayer).pause() else (player as androidx.media3.common.BasePlayer).play() }

                            if (!controlsVisibleState.value) controlsVisibleState.value = true
                            true
                        }
                    }
                }

                action == androidx.compose.ui.input.key.Key.Spacebar -> {
                    // Toggle play/pause
                    if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() }
                    else (player as androidx.media3.common.BasePlayer).isPlaying().let { playing -> if (playing) (player as androidx.media3.common.BasePlayer).pause() else (player as androidx.media3.common.BasePlayer).play() }
                    controlsVisibleState.value = true
                    true
                }
                // With controls visible, any other key is left for the focused UI. With them
                // hidden, the first key only shows the controls and is consumed.
                controlsVisibleState.value -> {
                    false
                }
                else -> {
                    controlsVisibleState.value = true
                    true
                }
            }
        } else return false
    }
}
