/*
 * Turns key presses into player commands and screen-state changes for a playback screen, and
 * returns true when a key is consumed. KeyEventHandler2 is a function object over q1.c_2 and holds
 * no state of its own. Every flag, index and counter it uses lives in the q0 state holders passed
 * to the constructor, which it reads and writes in place, so it shares that state with whatever
 * else holds them. A key-down event passes through a fixed cascade: keys handled in every mode,
 * the two-option prompt, the error screen, the picker, the settings panel, the two-column track
 * overlay, and finally the default controls with the accumulating seek. Longer work goes to tasks
 * launched through wg.b0_2.w on coroutineScope. The player is driven either through static
 * AppSettings calls or through the ExoPlayer cast to t4.f_2, mostly chosen by useLocalPlayer.
 */
package app.playback2

import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.TrackOption
import p9.AppSettings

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
    private val coroutineScope: wg.a0_2,
    private val actions: PlaybackViewModel,
    private val dismissCallback: () -> Unit,
    private val toggleCallback: () -> Unit,
    private val episodes: List<*>,
    private val repeatSeeker: (Int, Int) -> Unit,
    private val closeAction: () -> Unit,
    private val controlsVisibleState: q0.u0_2<Boolean>,
    private val sourceState: q0.u0_2<String?>,
    private val subtitleState: q0.u0_2<Any?>,
    private val audioState: q0.u0_2<wg.d1_2?>,
    private val qualityState: q0.u0_2<Any?>,
    private val positionState: q0.z0_2,
    private val durationState: q0.z0_2,
    private val trackSelectorState: q0.x0_2,
    private val speedState: q0.u0_2<Float?>,
    private val menuCallback: () -> Unit,
    private val focusState: q0.u0_2<Int?>,
    private val episodeListState: q0.u0_2<PlayerUiState>,
    private val seasonListState: q0.u0_2<Int?>,
    private val channelState: q0.u0_2<Boolean>,
    private val startIndex: Int,
    private val exchangeKey: lg.j,
    private val playbackSpeedState: q0.x0_2,
    private val listSelector: q0.y0_2,
    private val bufferState: q0.y0_2,
    private val lastItemState: q0.y0_2,
    private val rowState: q0.u0_2<Int>,
    private val columnState: q0.u0_2<String?>,
    private val gridState: q0.u0_2<String?>,
    private val pageState: q0.u0_2<Any?>,
    private val optionAState: q0.u0_2<String?>,
    private val optionBState: q0.u0_2<String?>,
    private val optionCState: q0.u0_2<String?>,
    private val controlsLockedState: q0.u0_2<Boolean>,
    private val overlayShownState: q0.u0_2<Boolean>,
    private val menuOpenState: q0.u0_2<Boolean?>,
    private val settingsOpenState: q0.u0_2<Boolean>,
    private val pickerOpenState: q0.u0_2<Boolean>,
    private val longPressState: q0.u0_2<wg.d1_2?>,
    private val pendingSeekState: z9.c1_2,
    private val volumeState: q0.y0_2,
    private val mutedState: q0.u0_2<Boolean>,
    private val sidebarIndexState: q0.y0_2,
    private val surfaceState: StallTracker,
    private val cacheMap: Map<String, *>,
    private val keySet: Set<String>,
    private val zoneState: ResultHolder,
    private val pendingActionState: q0.u0_2<Int?>,
    private val startOffsetState: q0.z0_2,
    private val endOffsetState: q0.z0_2,
    private val stepState: q0.z0_2,
    private val tickState: q0.u0_2<Float>,
    private val flagStateX: q0.u0_2<Any?>,
    private val flagStateY: q0.u0_2<Any?>,
    private val flagStateZ: q0.u0_2<Boolean>,
    private val flagStateA: q0.u0_2<Boolean>,
    private val flagStateB: q0.u0_2<Float?>,
    private val timeoutState: q0.z0_2,
    private val focusStateD: q0.u0_2<Int>,
    private val focusStateE: q0.u0_2<Float?>,
    private val focusStateF: q0.u0_2<Float?>,
    private val focusStateG: q0.u0_2<Float?>,
    private val indexStateH: q0.y0_2,
    private val indexStateI: q0.y0_2,
    private val indexStateJ: q0.y0_2,
    private val offsetStateK: q0.z0_2,
    private val indexStateL: q0.y0_2,
    private val indexStateM: q0.y0_2,
    private val pickerScope: g1.m_2,
    private val menuScope: g1.m_2,
    private val indexStateP: q0.y0_2,
    private val indexStateQ: q0.y0_2,
    private val indexStateR: q0.y0_2,
    private val indexStateS: q0.y0_2,
    private val indexStateT: q0.y0_2,
    private val listStateU: q0.u0_2<List<AudioTrackInfo>>,
    private val listStateV: q0.u0_2<Any?>,
    private val loadingState: q0.u0_2<Boolean>,
    private val selectionState: q0.y0_2,
    private val timestampState: q0.z0_2,
    private val seekActiveState: q0.u0_2<Boolean>,
    private val seekAmountState: q0.y0_2,
    private val seekBaseState: q0.z0_2,
    private val seekTargetState: q0.z0_2,
    private val maxIndex: Int,
    private val playlistNavigator: ProgressSaveScheduler,
    private val playlistIndexState: q0.y0_2,
    private val playlistState: q0.u0_2<Int>,
    private val playlistFlagState: q0.u0_2<Boolean>,
    private val playlistSelectionState: q0.y0_2,
    private val playlistScope: g1.m_2,
) : (q1.c_2) -> Boolean {
    // Returns true when the event is consumed and false to let it propagate; events that fail the
    // key-down check return false from the final else. The blocks below run in a fixed priority
    // order, and each mode block returns before later blocks can see the key, so moving a block
    // changes which mode wins when several flags are set at once.
    override fun invoke(keyEventWrapper: q1.c_2): Boolean {

        // The wrapped event is read directly below for keyCode and repeatCount, and it is also
        // passed to q1.d_2.v.
        val event = keyEventWrapper.a

        // Only key-down events are handled.
        if (q1.d_2.z(event) == 2) {
            // key is derived from the raw keyCode and is used by the first block, the prompt, the
            // checks on q1.b_2.b and q1.b_2.w, the error screen, the picker and the settings
            // panel; the overlay and default blocks compare q1.d_2.v(event) instead.
            val key = ng.a_2.c(event.keyCode)
            // Each branch compares with q1.b_2.a. A matching branch returns true, except the
            // q1.b_2.P and q1.b_2.Q branches, which return only when their content checks pass and
            // otherwise fall through to the mode checks below, as does any key that matches no
            // branch.
            when {

                q1.b_2.a(key, q1.b_2.N) -> {
                    // With useLocalPlayer the state is flipped through the static AppSettings
                    // calls, otherwise through the player cast to t4.f_2: when b() or j() reads
                    // true, c() or k() is called, else d() or l(). The same pattern recurs further
                    // down.
                    if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() } else (player as t4.f_2).j().let { playing -> if (playing) (player as t4.f_2).k() else (player as t4.f_2).l() }
                    // q1.b_2.N, L, M, R and S all show the controls through setFlagState; the
                    // q1.b_2.O branch and the two episode branches leave controlsVisibleState
                    // alone.
                    PlaybackUtils.setFlagState(controlsVisibleState, true)
                    return true
                }

                q1.b_2.a(key, q1.b_2.L) -> {
                    // This key never reads the current state and always takes the d()/l() side of
                    // the toggle above.
                    if (useLocalPlayer) AppSettings.d() else (player as t4.f_2).l()
                    PlaybackUtils.setFlagState(controlsVisibleState, true)
                    return true
                }

                q1.b_2.a(key, q1.b_2.M) -> {
                    // This mirrors the previous branch and always takes the c()/k() side.
                    if (useLocalPlayer) AppSettings.c() else (player as t4.f_2).k()
                    PlaybackUtils.setFlagState(controlsVisibleState, true)
                    return true
                }

                q1.b_2.a(key, q1.b_2.O) -> {
                    // The local-player path calls if_.u_2.a.w() here instead of an AppSettings
                    // method; either way launchProgressUpdate follows.
                    if (useLocalPlayer) if_.u_2.a.w() else (player as t4.f_2).k()
                    // The same fourteen-argument launchProgressUpdate call recurs on the error
                    // screen. Keep the argument order identical in every copy: positionState and
                    // durationState share a type, as do several other pairs, so a swap would still
                    // compile.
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

                q1.b_2.a(key, q1.b_2.R) -> {
                    // seekHandler gets a fixed signed offset, -10000 here and 10000 for q1.b_2.S,
                    // unlike the accumulating seek at the end of invoke, which reads and updates
                    // timestamp and amount state.
                    seekHandler(-10000L)
                    PlaybackUtils.setFlagState(controlsVisibleState, true)
                    return true
                }

                q1.b_2.a(key, q1.b_2.S) -> {
                    seekHandler(10000L)
                    PlaybackUtils.setFlagState(controlsVisibleState, true)
                    return true
                }

                q1.b_2.a(key, q1.b_2.P) -> {
                    // Only TV content with both contentId and seasonId set launches
                    // NextEpisodeTask; in any other case the branch ends without returning and the
                    // key continues into the blocks below.
                    if (contentType == MediaType.TV && contentId != null && seasonId != null) {
                        // wg.b0_2.w receives the scope, null, 0, the task and 3; the task gets the
                        // mediaItem read from episodeListState at key time together with the
                        // holders it is given.
                        wg.b0_2.w(
                            coroutineScope,
                            null,
                            0,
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
                            3,
                        )
                        return true
                    }
                }

                q1.b_2.a(key, q1.b_2.Q) -> {
                    // This uses the same guard as the previous branch, but PreviousEpisodeTask's
                    // argument list differs from NextEpisodeTask's: it has no seasonListState and
                    // takes episodeListState after focusState, so one call cannot be copied over
                    // the other.
                    if (contentType == MediaType.TV && contentId != null && seasonId != null) {
                        wg.b0_2.w(
                            coroutineScope,
                            null,
                            0,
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
                            3,
                        )
                        return true
                    }
                }
            }

            // Two-option prompt: option 0 runs the state update, option 1 dismisses it.
            if (channelState.value) {
                // While the prompt is shown, every key is consumed by the return after this when,
                // even keys that match no branch; listSelector holds the highlighted option.
                when {
                    // q1.b_2.e and q1.b_2.f set the highlight directly to 0 or 1 rather than
                    // stepping it, so repeated presses stay on that option.
                    q1.b_2.a(key, q1.b_2.e) -> {
                        listSelector.i(0)
                    }
                    q1.b_2.a(key, q1.b_2.f) -> {
                        listSelector.i(1)
                    }
                    q1.b_2.a(key, q1.b_2.v) || q1.b_2.a(key, q1.b_2.g) -> {
                        // Only 0 runs launchStateUpdate; any other value takes the dismiss path.
                        if (listSelector.h() == 0) {
                            // launchStateUpdate receives twenty-four holders and values.
                            // channelState is not cleared on this path in this method, only on the
                            // two dismiss paths.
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
                            // channelState is cleared together with dismissOffer, so from the next
                            // event on the prompt block no longer captures keys.
                            channelState.value = false
                            actions.dismissOffer()
                        }
                    }
                    // These keys dismiss whatever option is highlighted.
                    q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(key, q1.b_2.w) -> {
                        channelState.value = false
                        actions.dismissOffer()
                    }
                }
                return true
            }

            // With the controls locked and audioState's c() true, these keys go only to
            // dismissCallback. A null audioState makes the ?. chain null, which is not equal to
            // true, so the key falls through.
            if (q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(key, q1.b_2.w)) {
                if (controlsLockedState.value && audioState.value?.c() == true) {
                    dismissCallback()
                    return true
                }
            }

            // These keys reach handleSwitchAction only when the overlay, menu, prompt, settings
            // panel and picker are all closed and no error is shown; otherwise they fall through
            // to the blocks below.
            if ((q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(key, q1.b_2.w)) &&
                !PlaybackUtils.isExpanded(overlayShownState) && !PlaybackUtils.isEnabled(menuOpenState) &&
                !channelState.value && !settingsOpenState.value && !pickerOpenState.value &&
                episodeListState.value.error == null
            ) {
                // Both values are read before the call, so handleSwitchAction sees the visibility
                // as it was when the key arrived; isRepeat is true for auto-repeated presses,
                // where repeatCount is above 0.
                val isVisible = PlaybackUtils.readToggleState(controlsVisibleState)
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
                // lastOption = mod xor 1 flips mod. For example, isFatal true gives mod 1 and
                // lastOption 0, so the q1.b_2.f branch never moves sidebarIndexState past 0; with
                // both flags false, lastOption is 1.
                val mod = if (focusable) 1 else 0
                val lastOption = mod xor 1

                // This block returns for every key, true for the matched ones and false otherwise,
                // so no later mode sees a key while an error is shown.
                return when {
                    q1.b_2.a(key, q1.b_2.e) -> {
                        // The index is checked against 0 here and against lastOption in the next
                        // branch before u4.c_2.E is called with -1 or 1.
                        if (sidebarIndexState.h() > 0) u4.c_2.E(sidebarIndexState, -1)
                        true
                    }
                    q1.b_2.a(key, q1.b_2.f) -> {
                        if (sidebarIndexState.h() < lastOption) u4.c_2.E(sidebarIndexState, 1)
                        true
                    }
                    q1.b_2.a(key, q1.b_2.v) || q1.b_2.a(key, q1.b_2.g) -> {
                        // In the flagged case, confirm runs launchProgressUpdate whatever
                        // sidebarIndexState holds. Otherwise index 0 runs resetAllState, and any
                        // other index runs launchProgressUpdate.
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
                        } else if (sidebarIndexState.h() == 0) {
                            // resetAllState takes the twenty-two holders from surfaceState through
                            // indexStateI and is not given the seek, overlay or playlist holders.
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
                    q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(key, q1.b_2.w) -> {
                        // On the error screen, q1.b_2.b and q1.b_2.w take the same
                        // launchProgressUpdate path as confirm in the flagged case.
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

            // The picker consumes every key. q1.b_2.e and q1.b_2.f pass -1 or 1 and the current
            // value to PlaybackSpeed.stepSpeed and store its result. The five closing keys call
            // toggleCallback; pickerOpenState itself is not changed in this block.
            if (pickerOpenState.value) {
                when {
                    q1.b_2.a(key, q1.b_2.e) -> {
                        playbackSpeedState.i(PlaybackSpeed.stepSpeed(-1, playbackSpeedState.h()))
                    }
                    q1.b_2.a(key, q1.b_2.f) -> {
                        playbackSpeedState.i(PlaybackSpeed.stepSpeed(1, playbackSpeedState.h()))
                    }
                    q1.b_2.a(key, q1.b_2.b) || q1.b_2.a(key, q1.b_2.w) ||
                        q1.b_2.a(key, q1.b_2.v) || q1.b_2.a(key, q1.b_2.g) ||
                        q1.b_2.a(key, q1.b_2.K) -> {
                        toggleCallback()
                    }
                    else -> {}
                }
                return true
            }

            // The settings panel consumes every key. q1.b_2.c and q1.b_2.d move the selected row
            // in indexStateJ within 0..2, and q1.b_2.e and q1.b_2.f adjust the value of that row;
            // any other row value is ignored.
            if (settingsOpenState.value) {
                when {
                    q1.b_2.a(key, q1.b_2.c) -> {
                        indexStateJ.i((indexStateJ.h() - 1).coerceAtLeast(0))
                    }
                    q1.b_2.a(key, q1.b_2.d) -> {
                        indexStateJ.i((indexStateJ.h() + 1).coerceAtMost(2))
                    }
                    q1.b_2.a(key, q1.b_2.e) -> {

                        // Row limits: row 0 moves offsetStateK in steps of 100 within
                        // -10000..10000, row 1 moves indexStateL in steps of 10 within 50..300,
                        // and row 2 moves indexStateM in steps of 1 within 0..50.
                        when (indexStateJ.h()) {
                            0 -> offsetStateK.i((offsetStateK.h() - 100L).coerceAtLeast(-10000L))
                            1 -> {
                                // A step that crosses a bound lands on the bound. For example, 55
                                // - 10 = 45 is coerced to 50, and a further press stays at 50.
                                indexStateL.i((indexStateL.h() - 10).coerceAtLeast(50))
                            }
                            2 -> {
                                indexStateM.i((indexStateM.h() - 1).coerceAtLeast(0))
                            }
                        }
                    }
                    q1.b_2.a(key, q1.b_2.f) -> {

                        when (indexStateJ.h()) {
                            // offsetStateK is a Long holder, hence the Long step and bounds; 9950
                            // + 100 = 10050 is capped to 10000.
                            0 -> offsetStateK.i((offsetStateK.h() + 100L).coerceAtMost(10000L))
                            1 -> {
                                indexStateL.i((indexStateL.h() + 10).coerceAtMost(300))
                            }
                            2 -> indexStateM.i((indexStateM.h() + 1).coerceAtMost(50))
                        }
                    }
                    // settingsOpenState is cleared before SettingsCloseFocusTask is launched on
                    // pickerScope, so the very next key no longer enters this block.
                    q1.b_2.a(key, ki.b_2.z())
                        || q1.b_2.a(key, ki.b_2.J()) -> {
                        settingsOpenState.value = false
                        PlaybackUtils.setTrueState(controlsVisibleState)
                        wg.b0_2.w(
                            coroutineScope,
                            null,
                            0,
                            SettingsCloseFocusTask(pickerScope, null),
                            3
                        )
                    }
                    else -> {}
                }
                return true
            }

            // Two-column track menu: column 1 lists tracks, column 0 lists groups and their items.
            if (PlaybackUtils.readOverlayFlag(overlayShownState)) {
                // From here on the comparisons use q1.d_2.v(event) rather than key. The first
                // check lets q1.b_2.N, L and M drive the player while the overlay is open, always
                // through the t4.f_2 cast, whatever useLocalPlayer holds.
                val action = q1.d_2.v(event)
                if (q1.b_2.a(action, q1.b_2.N) || q1.b_2.a(action, q1.b_2.L) || q1.b_2.a(action, q1.b_2.M)) {
                    // q1.d_2.v(event) is evaluated again rather than reusing action. M calls k(),
                    // L calls l(), and N flips based on j().
                    if (q1.b_2.a(q1.d_2.v(event), q1.b_2.M)) (player as t4.f_2).k()
                    else if (q1.b_2.a(q1.d_2.v(event), q1.b_2.L)) (player as t4.f_2).l()
                    else (player as t4.f_2).j().let { playing -> if (playing) (player as t4.f_2).k() else (player as t4.f_2).l() }
                    PlaybackUtils.setTrueState(controlsVisibleState)
                    return true
                }
                // The overlay returns true for the keys it handles and false for the rest, so
                // unhandled keys skip the default block as well.
                return when {
                    q1.b_2.a(action, ki.b_2.z()) || q1.b_2.a(action, ki.b_2.J()) -> {
                        overlayShownState.value = false
                        PlaybackUtils.setTrueState(controlsVisibleState)
                        wg.b0_2.w(
                            coroutineScope,
                            null,
                            0,
                            TrackMenuCloseFocusTask(menuScope, null),
                            3
                        )
                        true
                    }

                    // In column 1 (indexStateP 1) this decrements indexStateQ. In column 0 it
                    // decrements indexStateS when indexStateR is 0 and indexStateT when
                    // indexStateR is 1. Each index stops at 0.
                    q1.b_2.a(action, ki.b_2.H()) -> {
                        if (PlaybackUtils.readStateValue(indexStateP) == 1) {
                            if (indexStateQ.h() > 0) PlaybackUtils.setIndex(indexStateQ, indexStateQ.h() - 1)
                        } else if (indexStateR.h() == 0) {
                            if (PlaybackUtils.readCounter(indexStateS) > 0) indexStateS.i(PlaybackUtils.readCounter(indexStateS) - 1)
                        } else if (PlaybackUtils.readIndex2(indexStateT) > 0) {
                            PlaybackUtils.setIntValue2(indexStateT, PlaybackUtils.readIndex2(indexStateT) - 1)
                        }
                        true
                    }

                    // This is the increment counterpart. indexStateS may reach episodes.size
                    // because the group is looked up in episodes at indexStateS - 1, leaving entry
                    // 0 without a group; indexStateT is bounded by the item count computed below.
                    q1.b_2.a(action, ki.b_2.E()) -> {
                        if (PlaybackUtils.readStateValue(indexStateP) == 1) {
                            // An empty listStateU is treated as size 1, so the upper bound is 0
                            // rather than -1 and indexStateQ cannot be increased.
                            if (indexStateQ.h() < listStateU.value.size.coerceAtLeast(1) - 1)
                                PlaybackUtils.setIndex(indexStateQ, indexStateQ.h() + 1)
                        } else if (indexStateR.h() != 0) {
                            // The group is looked up in episodes at index readCounter(indexStateS)
                            // - 1 and cast to a nullable vf.l_2; its c() is the path checked
                            // against the caption prefix.
                            val dirOption = wf.o_2.S(PlaybackUtils.readCounter(indexStateS) - 1, episodes) as vf.l_2<*, *>?
                            val remotePath = dirOption?.c() as String?

                            val captionPick = PlaybackUtils.readOptionState(listStateV)
                            // A matching group gets one extra entry in front of its items.
                            val capIsSelected = captionPick.isEnabled && !ug.l_2.Q0(captionPick.namePrefix()) &&
                                    remotePath != null && ug.r_2.p0(remotePath, captionPick.namePrefix())
                            // total is 1 only when the prefix check passes. For example, a
                            // matching group with 3 items gives itemCount 4, so indexStateT can
                            // reach 3; without a match it stops at 2.
                            val total = if (capIsSelected) 1 else 0

                            // A null group or a null item list counts as 0 items, so without the
                            // extra entry itemCount is 0 and indexStateT is never increased.
                            val slotCount = (dirOption?.d() as List<*>?)?.size ?: 0
                            val itemCount = slotCount + total

                            if (PlaybackUtils.readIndex2(indexStateT) < itemCount - 1)
                                PlaybackUtils.setIntValue2(indexStateT, PlaybackUtils.readIndex2(indexStateT) + 1)
                        } else {
                            if (PlaybackUtils.readCounter(indexStateS) < episodes.size) indexStateS.i(PlaybackUtils.readCounter(indexStateS) + 1)
                        }
                        true
                    }

                    // This moves back: from column 1 to column 0 with indexStateR reset to 0, or
                    // within column 0 from items (R 1) to groups (R 0). indexStateS and
                    // indexStateT keep their values.
                    q1.b_2.a(action, ki.b_2.F()) -> {
                        if (PlaybackUtils.readStateValue(indexStateP) == 1) {
                            indexStateP.i(0)
                            indexStateR.i(0)
                        } else if (indexStateR.h() == 1) {
                            indexStateR.i(0)
                        }
                        true
                    }

                    // This moves forward. From an open item list it jumps to column 1 at index 0;
                    // from a group other than entry 0 it opens that group's items at index 0; from
                    // entry 0 it opens column 1. In column 1 nothing changes. The R == 1 test must
                    // come first.
                    q1.b_2.a(action, ki.b_2.G()) -> {
                        if (PlaybackUtils.readStateValue(indexStateP) == 0 && indexStateR.h() == 1) {
                            indexStateP.i(1)
                            PlaybackUtils.setIndex(indexStateQ, 0)
                        } else if (PlaybackUtils.readStateValue(indexStateP) == 0 && PlaybackUtils.readCounter(indexStateS) > 0) {
                            indexStateR.i(1)
                            PlaybackUtils.setIntValue2(indexStateT, 0)
                        } else if (PlaybackUtils.readStateValue(indexStateP) == 0 && PlaybackUtils.readCounter(indexStateS) == 0) {
                            indexStateP.i(1)
                            PlaybackUtils.setIndex(indexStateQ, 0)
                        }
                        true
                    }

                    q1.b_2.a(action, ki.b_2.I()) ||
                        q1.b_2.a(action, ki.b_2.D()) -> {
                        // In column 1, loadingState is set only when a track exists at
                        // indexStateQ, and framework's non-null result is stored in selectionState
                        // as an Int. The overlay closes whether or not a track was found.
                        if (PlaybackUtils.readStateValue(indexStateP) == 1) {
                            val track = wf.o_2.S(indexStateQ.h(), listStateU.value)
                            if (track != null) {
                                loadingState.value = true
                                PlaybackUtils.framework(player, track, listStateU.value)?.let { selectionState.i(it.toInt()) }
                            }
                            overlayShownState.value = false
                            PlaybackUtils.setTrueState(controlsVisibleState)
                            wg.b0_2.w(
                                coroutineScope,
                                null,
                                0,
                                AudioTrackFocusTask(menuScope, null),
                                3
                            )
                        } else if (indexStateR.h() == 0) {
                            // Entry 0 of the group column calls resetState, closes the overlay and
                            // launches TracksOffFocusTask. Any other entry keeps the overlay open
                            // and moves into its items at index 0, as ki.b_2.G does.
                            if (PlaybackUtils.readCounter(indexStateS) == 0) {
                                actions.resetState()
                                overlayShownState.value = false
                                PlaybackUtils.setTrueState(controlsVisibleState)
                                wg.b0_2.w(
                                    coroutineScope,
                                    null,
                                    0,
                                    TracksOffFocusTask(menuScope, null),
                                    3
                                )
                            } else {
                                indexStateR.i(1)
                                PlaybackUtils.setIntValue2(indexStateT, 0)
                            }
                        } else {
                            // The group lookup repeats the one in the increment branch, so both
                            // branches agree on which group and which extra entry are involved.
                            val dirOption = wf.o_2.S(PlaybackUtils.readCounter(indexStateS) - 1, episodes) as vf.l_2<*, *>?
                            val subtitleOption = dirOption?.c() as String?
                            val captionPick = PlaybackUtils.readOptionState(listStateV)

                            val capIsSelected = captionPick.isEnabled && !ug.l_2.Q0(captionPick.namePrefix()) &&
                                    subtitleOption != null && ug.r_2.p0(subtitleOption, captionPick.namePrefix())

                            // The extra entry shifts the item indices by one.
                            var itemIndex = PlaybackUtils.readIndex2(indexStateT)
                            // For example, with the extra entry shown, indexStateT 2 becomes
                            // itemIndex 1 and selects items[1], while indexStateT 0 is the extra
                            // entry, which calls fetchExtraOptions unless captionPick.isLoading is
                            // set.
                            if (capIsSelected) itemIndex--

                            if (capIsSelected && PlaybackUtils.readIndex2(indexStateT) == 0) {
                                if (!captionPick.isLoading) actions.fetchExtraOptions()
                            } else if (dirOption != null) {
                                // stopPlayback is called only when every step resolves: the group
                                // exists, its d() is a list, the element at itemIndex is non-null,
                                // and its d() is a TrackOption. If any step gives null, nothing is
                                // applied.
                                val items = dirOption.d() as List<*>?
                                if (items != null) {
                                    val item = wf.o_2.S(itemIndex, items) as vf.l_2<*, *>?
                                    if (item != null) {
                                        val option = item.d() as TrackOption?
                                        if (option != null) actions.stopPlayback(option)
                                    }
                                }
                            }
                            // The overlay closes after the item path whatever it found, including
                            // after the extra-entry path.
                            overlayShownState.value = false
                            PlaybackUtils.setTrueState(controlsVisibleState)
                            wg.b0_2.w(
                                coroutineScope,
                                null,
                                0,
                                TrackItemFocusTask(menuScope, null),
                                3
                            )
                        }
                        true
                    }
                    else -> false
                }
            }

            // Reaching this point means the prompt, error screen, picker, settings panel and
            // overlay are all closed.
            val action = q1.d_2.v(event)
            // This calls handleSwitchAction with isVisible fixed to false, unlike the earlier
            // call, which passes the visibility read at key time.
            if (q1.b_2.a(action, ki.b_2.z()) ||
                q1.b_2.a(action, ki.b_2.J())
            ) {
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
                    false,
                    isRepeat
                )
                return true
            }
            // Each branch yields the when's value, except the confirm branch, which may return
            // early; the seek keys yield false while the controls are visible, so the event
            // propagates.
            return when {
                // With the controls hidden and locked, repeatSeeker gets direction -1 and the
                // repeat count. The accumulating seek runs only when the controls are hidden and
                // not locked.
                q1.b_2.a(action, ki.b_2.F()) ->
                    if (!PlaybackUtils.readFlagState(controlsVisibleState) && controlsLockedState.value) {
                        repeatSeeker(-1, event.repeatCount)
                        true
                    } else if (!PlaybackUtils.readFlagState(controlsVisibleState)) {

                        // Step -10s
                        val now = System.currentTimeMillis()
                        // A press within 1200 ms of timestampState while seekActiveState is set
                        // adds to seekAmountState. For example, base 60000 and three quick presses
                        // give amounts -10, -20 and -30 and targets 50000, 40000 and 30000.
                        if (now - timestampState.h() < 1200L && seekActiveState.value) {
                            // The amount is clamped to -10000..10000 before the multiplication by
                            // 1000, which bounds the offset to ±10,000,000.
                            seekAmountState.i((seekAmountState.h() - 10)
                                .coerceIn(-10000, 10000))
                        } else {

                            // Only set the base time on the first tap
                            seekBaseState.i(if (useLocalPlayer) PlaybackUtils.readTimestamp(positionState) else (player as d5.i0_2).E())
                            // A press that is not inside a run restarts it: the base is taken from
                            // positionState for the local player or from E() on the player cast to
                            // d5.i0_2 otherwise, and the amount starts over.
                            seekAmountState.i(-10)
                        }

                        // The timestamp is refreshed on every press, so a run continues for as
                        // long as each gap stays under 1200 ms, however many presses it contains.
                        timestampState.i(now)

                        // Apply incremental step to base time
                        val newPos = (seekBaseState.h() + seekAmountState.h() * 1000L).coerceAtLeast(0L)
                        // Negative targets become 0. A positive duration caps the target, while a
                        // duration of 0 or less leaves only the lower bound. For example, base
                        // 5000 and amount -10 give -5000, stored as 0.
                        val clampedPos = if (PlaybackUtils.readLongState(durationState) > 0) {
                            newPos.coerceAtMost(PlaybackUtils.readLongState(durationState))
                        } else {
                            newPos
                        }
                        // The clamped target is recorded before the seek goes out, to
                        // AppSettings.e for the local player or to n() on the t4.f_2 cast
                        // otherwise.
                        seekTargetState.i(clampedPos)
                        if (useLocalPlayer) AppSettings.e(clampedPos)
                        else (player as t4.f_2).n(clampedPos)

                        // Nothing in this method clears seekActiveState, so in this method only
                        // the 1200 ms gap ends a run.
                        seekActiveState.value = true

                        true
                    } else false

                // This mirrors the ki.b_2.F branch with +1 and +10. Directions mix within a run: a
                // quick F and then G bring the amount back to 0 and the target back to the base.
                q1.b_2.a(action, ki.b_2.G()) ->
                    if (!PlaybackUtils.readFlagState(controlsVisibleState) && controlsLockedState.value) {
                        repeatSeeker(1, event.repeatCount)
                        true
                    } else if (!PlaybackUtils.readFlagState(controlsVisibleState)) {

                        // +10s Step
                        val now = System.currentTimeMillis()
                        if (now - timestampState.h() < 1200L && seekActiveState.value) {
                            seekAmountState.i((seekAmountState.h() + 10)
                                .coerceIn(-10000, 10000))
                        } else {
                            // Only set the base time on the first tap
                            seekBaseState.i(if (useLocalPlayer) PlaybackUtils.readTimestamp(positionState) else (player as d5.i0_2).E())
                            seekAmountState.i(10)
                        }

                        timestampState.i(now)

                        // Apply incremental step to base time
                        val newPos = (seekBaseState.h() + seekAmountState.h() * 1000L).coerceAtLeast(0L)
                        val clampedPos = if (PlaybackUtils.readLongState(durationState) > 0) {
                            newPos.coerceAtMost(PlaybackUtils.readLongState(durationState))
                        } else {
                            newPos
                        }
                        seekTargetState.i(clampedPos)
                        if (useLocalPlayer) AppSettings.e(clampedPos)
                        else (player as t4.f_2).n(clampedPos)

                        seekActiveState.value = true

                        true
                    } else false

                q1.b_2.a(action, q1.b_2.h) -> {
                    // q1.b_2.h and q1.b_2.i pass +1 and -1 to adjustIndex with the constructor's
                    // maxIndex, whether the controls are visible or not.
                    PlaybackUtils.adjustIndex(maxIndex, playlistNavigator, playlistIndexState, playlistState, playlistFlagState, playlistSelectionState, 1)
                    true
                }

                q1.b_2.a(action, q1.b_2.i) -> {
                    PlaybackUtils.adjustIndex(maxIndex, playlistNavigator, playlistIndexState, playlistState, playlistFlagState, playlistSelectionState, -1)
                    true
                }

                // With the controls hidden, ki.b_2.H launches PromptFocusTask on playlistScope
                // when the current layer has an undismissed cinemaLayout, leaving the controls
                // hidden; otherwise either key shows the controls. With the controls visible, both
                // keys yield false.
                q1.b_2.a(action, ki.b_2.H()) || q1.b_2.a(action, ki.b_2.E()) -> {
                    val hasCinemaLayout = PlaybackUtils.getCurrentLayer(episodeListState).cinemaLayout != null && !PlaybackUtils.getCurrentLayer(episodeListState).cinemaLayoutDismissed
                    if (!PlaybackUtils.readFlagState(controlsVisibleState)) {
                        if (hasCinemaLayout && q1.b_2.a(q1.d_2.v(event), ki.b_2.H())) wg.b0_2.w(coroutineScope, null, 0, PromptFocusTask(playlistScope, null), 3)
                        else {
                            PlaybackUtils.setTrueState(controlsVisibleState)
                        }
                        true
                    } else
                        false
                }

                q1.b_2.a(action, ki.b_2.I()) ||
                    q1.b_2.a(action, ki.b_2.D()) -> {

                    // With the controls locked and audioState's c() true, confirm goes to
                    // closeAction, mirroring the dismissCallback check on q1.b_2.b and q1.b_2.w
                    // above.
                    if (controlsLockedState.value && audioState.value?.c() == true) {
                        closeAction()
                        return true
                    } else {
                        // Without the local player and with longPressState unset, markPendingDone
                        // runs instead of the toggle. The toggle path, taken for the local player
                        // or when longPressState is set, also shows hidden controls.
                        if (!PlaybackUtils.isFlagSet(longPressState) && !useLocalPlayer) {
                            PlaybackUtils.markPendingDone(actions, listStateV, menuOpenState)
                            true
                        } else {

                            if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() }
                            else (player as t4.f_2).j().let { playing -> if (playing) (player as t4.f_2).k() else (player as t4.f_2).l() }

                            if (!PlaybackUtils.readFlagState(controlsVisibleState)) PlaybackUtils.setTrueState(controlsVisibleState)
                            true
                        }
                    }
                }

                // q1.b_2.u toggles and shows the controls regardless of lock or longPressState.
                q1.b_2.a(action, q1.b_2.u) -> {
                    // Toggle play/pause
                    if (useLocalPlayer) AppSettings.b().let { playing -> if (playing) AppSettings.c() else AppSettings.d() }
                    else (player as t4.f_2).j().let { playing -> if (playing) (player as t4.f_2).k() else (player as t4.f_2).l() }
                    PlaybackUtils.setTrueState(controlsVisibleState)
                    true
                }
                // Any other key passes on while the controls are visible; while they are hidden,
                // the first such key only shows them and is consumed.
                PlaybackUtils.readFlagState(controlsVisibleState) -> {
                    false
                }
                else -> {
                    PlaybackUtils.setTrueState(controlsVisibleState)
                    true
                }
            }
        } else return false
    }
}
