/*
 * Builds the whole player screen as one root Box that takes focus and sends touch, pointer and key
 * input to handler objects, then stacks the video view and every overlay over it. The overlays are
 * the scrim, status, skip button, buffering stats, info bar, mini info, controls, toasts, popups,
 * source and episode pickers, confirm dialog, volume, hint, subtitle sync, time overlay and error
 * screen. Nearly all state arrives from the caller as Compose state holders. The body reads their
 * values to decide what is visible and passes the same holders on to the handlers and child
 * composables. Handlers are built inside remember and rebuilt only when one of their listed keys
 * changes. Box children stack in declaration order, and explicit zIndex values (5 to 8) lift the
 * skip button, buffering stats, time overlay and speed and resize popups above the rest.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.StreamSource
import com.zenvaria.tv.data.repository.AiringWindowPolicy
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.StateToggleAction
import com.zenvaria.tv.data.repository.UnreleasedSeriesBlock
import control.PlaybackController
import controls.DialogConfirmAction
import controls.KeyInteractionListener
import episodes.EpisodePicker
import info.MediaDetails
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import overlay.ConfirmDialog
import overlay.ConfirmDialogState
import overlay.SkipAction
import overlay.SourceFilterReference
import overlay.describeUnreleasedBlock
import overlay.formatReleaseVerdict
import sources.AddonManager
import sources.MessageType
import sources.SourcePicker
import sources.formatMediaTitle
import subtitles.SubtitleSyncController
import surface.ViewReleaseCallback
import toast.PlayerToast
import tracks.VideoFormat
import util.rememberFlowState
import util.truncateForWidth

@Composable
internal fun PlayerScreenContent(
    rootFocusRequester: FocusRequester,
    isTouchDevice: Boolean,
    hideVideo: Boolean,
    uiState: State<PlayerUiState>,
    onPlayerEvent: (Any?) -> Unit,
    interactionTracker: InteractionTracker,
    playbackController: PlaybackController,
    player: ExoPlayer,
    scope: CoroutineScope,
    viewModel: PlayerViewModel,
    onBack: () -> Unit,
    mediaType: MediaType,
    seasonNumber: Int?,
    episodeNumber: Int?,
    tmdbId: Int,
    playbackSpeed: MutableFloatState,
    onPlayNext: Function<Unit>,
    syncPanelFocused: MutableState<Boolean>,
    addonManager: AddonManager,
    streamSwitcher: StreamSwitcher,
    errorHandler: PlaybackErrorHandler,
    onToggleControls: () -> Unit,
    subtitleTracks: List<Any?>,
    sourcePickerFocusIndex: MutableState<Int>,
    onSeekBy: (Any?, Any?) -> Unit,
    seekController: SeekController,
    onSkipForward: () -> Unit,
    showTrackMenu: MutableState<Boolean>,
    showSourcePicker: MutableState<Boolean>,
    showSpeedMenu: MutableState<Boolean>,
    showControls: MutableState<Boolean>,
    onSkipBackward: () -> Unit,
    isPlaying: MutableState<Boolean>,
    autoPlayNextEnabled: MutableState<Boolean>,
    nextEpisodeCountdownActive: MutableState<Boolean>,
    errorActionFocused: MutableState<Boolean>,
    subtitleOffsetMs: MutableLongState,
    audioOffsetMs: MutableLongState,
    subtitleScale: MutableFloatState,
    streamRetryPending: MutableState<Boolean>,
    nextEpisodeQueued: MutableState<Boolean>,
    confirmDialog: MutableState<ConfirmDialogState?>,
    showEpisodePicker: MutableState<Boolean>,
    highlightedEpisode: MutableIntState,
    selectedSeason: MutableIntState,
    selectedEpisode: MutableIntState,
    seasonEpisodes: MutableState<Any?>,
    episodesLoading: MutableState<Boolean>,
    episodesError: MutableState<Any?>,
    seasons: MutableState<Any?>,
    nextEpisodeReleaseVerdict: MutableState<ReleaseVerdict?>,
    unreleasedSeriesBlock: MutableState<UnreleasedSeriesBlock?>,
    episodeCache: MutableState<Any?>,
    showResizeMenu: MutableState<Boolean>,
    playerReady: MutableState<Boolean>,
    seekStepIndex: MutableIntState,
    showTimeOverlay: MutableState<Boolean>,
    errorFocusIndex: MutableIntState,
    sourceFailures: Map<Any?, Any?>,
    triedSources: Set<Any?>,
    allowSourceSwitch: MutableState<Boolean>,
    lastSourceSwitchAt: MutableLongState,
    sourceLoadStartedAt: MutableLongState,
    lastProgressAt: MutableLongState,
    autoSwitchEnabled: MutableState<Boolean>,
    pendingSeekOnSwitch: MutableState<Any?>,
    switchInProgress: MutableState<Boolean>,
    lastFailedSource: MutableState<Any?>,
    fallbackAttempted: MutableState<Boolean>,
    loadingSourceName: MutableState<String?>,
    resumePositionMs: MutableLongState,
    sourceLoadError: MutableState<Any?>,
    isStalled: MutableState<Boolean>,
    stallRecoveryActive: MutableState<Boolean>,
    switchReason: MutableState<Any?>,
    retryCount: MutableIntState,
    errorRetryCount: MutableIntState,
    resizeModeIndex: MutableIntState,
    resizeMenuOpenedAt: MutableLongState,
    videoWidth: MutableIntState,
    videoHeight: MutableIntState,
    playPauseFocusRequester: FocusRequester,
    trackMenuFocusRequester: FocusRequester,
    trackMenuTab: MutableIntState,
    audioTrackIndex: MutableIntState,
    subtitleTrackIndex: MutableIntState,
    subtitleSizeIndex: MutableIntState,
    subtitleColorIndex: MutableIntState,
    availableAudioTracks: MutableState<List<Any?>>,
    selectedTrackId: MutableState<Any?>,
    trackMenuFocusIndex: MutableIntState,
    lastKeyPressAt: MutableLongState,
    showSubtitleSyncPanel: MutableState<Boolean>,
    subtitleSyncStep: MutableIntState,
    lastSeekAt: MutableLongState,
    syncPanelShownAt: MutableLongState,
    maxVolume: Int,
    currentVolume: MutableIntState,
    isMuted: MutableState<Boolean>,
    showVolumeIndicator: MutableState<Boolean>,
    seekMultiplier: MutableIntState,
    skipFocusRequester: FocusRequester,
    playerViewRef: AtomicReference<Any?>,
    subtitleTextColor: String,
    subtitleBackgroundColor: String,
    subtitleEdgeType: String,
    subtitleFont: String,
    subtitleBold: Boolean,
    subtitleTextSize: MutableIntState,
    isPictureInPicture: MutableState<Boolean>,
    playbackEnded: MutableState<Boolean>,
    currentVideoFormat: MutableState<VideoFormat?>,
    currentVideoCodec: MutableState<String?>,
    displayCapabilities: DisplayCapabilities,
    currentAudioInfo: MutableState<AudioFormatInfo?>,
    showLoadingScreen: MutableState<Boolean>,
    isReconnecting: MutableState<Boolean>,
    loadingStatusText: MutableState<String?>,
    showSourceHint: MutableState<Boolean>,
    isSeekBarFocused: MutableState<Boolean>,
    showMiniInfo: MutableState<Boolean>,
    contentDurationMs: Long,
    qualityLabel: String,
    hasNextEpisode: Boolean,
    hasPreviousEpisode: Boolean,
    hasSubtitles: Boolean,
    isLiveStream: Boolean,
    mediaDetails: MediaDetails,
    sourceButtonFocusRequester: FocusRequester,
    seekBarFocusRequester: FocusRequester,
    audioButtonFocusRequester: FocusRequester,
    subtitleButtonFocusRequester: FocusRequester,
    playbackHint: String,
    speedButtonFocusRequester: FocusRequester,
    onOpenSettings: () -> Unit,
    episodesButtonFocusRequester: FocusRequester,
    nextEpisodeFocusRequester: FocusRequester,
    resizeButtonFocusRequester: FocusRequester,
    onToggleSubtitles: () -> Unit,
    infoButtonFocusRequester: FocusRequester,
    focusedControlIndex: MutableIntState,
    backButtonFocusRequester: FocusRequester,
    transientMessage: MutableState<String?>,
    seekPreviewPosition: MutableState<Any?>,
    seekPreviewVisible: MutableState<Boolean>,
    onOpenEpisodes: () -> Unit,
    bottomRowFocused: MutableState<Boolean>,
    seekPreviewUpdatedAt: MutableLongState,
    isDraggingSeekBar: MutableState<Boolean>,
    lastControlsInteractionAt: MutableLongState,
    subtitleSyncController: SubtitleSyncController,
    pendingStream: MutableState<StreamSource?>,
    switchRequestToken: MutableState<Any?>,
    pendingSwitchSource: MutableState<Any?>,
    switchFromSource: MutableState<Any?>,
    bufferStartPosition: MutableState<Any?>,
    bufferCheckJob: MutableState<Any?>,
    lastBufferedPercent: MutableState<Any?>,
    switchAttemptCount: MutableIntState,
    handoffReady: MutableState<Boolean>,
    handoffPosition: MutableState<Any?>,
    prebufferPlayer: MutableState<Any?>,
    prebufferSource: MutableState<Any?>,
    prebufferStarted: MutableState<Boolean>,
    prebufferFailed: MutableState<Boolean>,
    handoffInProgress: MutableState<Boolean>,
    handoffRetryCount: MutableIntState,
    switchSessionId: MutableIntState,
    switchNotice: MutableState<Any?>,
    lastSwitchError: MutableState<Any?>,
    consecutiveSwitchFailures: MutableIntState,
    sourceSelectedManually: MutableState<Boolean>,
    showHint: MutableState<Boolean>,
    syncPanelInteracted: MutableState<Boolean>
) {
    // Gesture handling is added only on touch devices. The non-touch branch yields the empty
    // Modifier, so the later then() changes nothing there.
    val touchModifier = if (isTouchDevice) {
        // The pointer-input block restarts whenever hideVideo changes. The gesture handler is
        // remembered separately and is rebuilt only when uiState or onPlayerEvent changes.
        Modifier.pointerInput(
            hideVideo,
            remember(uiState, onPlayerEvent) {
                // The handler is given the four menu and controls visibility holders themselves
                // rather than their current values.
                TouchGestureHandler(onPlayerEvent, uiState, showTrackMenu, showSourcePicker, showSpeedMenu, showControls)
            }
        )
    } else {
        // The empty Modifier is the identity element for then(), so remote-driven devices get no
        // gesture layer.
        Modifier
    }
    // Modifier order matters here. focusRequester comes before focusable so rootFocusRequester
    // targets this node. onPreviewKeyEvent runs before onKeyEvent, so the interaction tracker sees
    // every key before PlayerKeyHandler acts on it. pointerInput(Unit) is never restarted.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(rootFocusRequester)
            .focusable()
            .then(touchModifier)
            .pointerInput(Unit, remember(interactionTracker) { InteractionPointerHandler(interactionTracker) })
            .onPreviewKeyEvent(remember(interactionTracker) { KeyInteractionListener(2, interactionTracker) })
            .onKeyEvent(
                remember(
                    hideVideo, playbackController, player, scope, viewModel, onBack, onPlayerEvent, mediaType,
                    seasonNumber, episodeNumber, uiState, tmdbId, playbackSpeed, onPlayNext, syncPanelFocused,
                    addonManager, streamSwitcher, errorHandler, onToggleControls, subtitleTracks,
                    sourcePickerFocusIndex, onSeekBy, seekController, onSkipForward, onSkipBackward
                ) {
                    // The key handler receives both the read-only values and a long list of
                    // mutable holders covering menus, source switching, tracks, volume and
                    // seeking. All key-driven screen behaviour therefore flows through this one
                    // object.
                    PlayerKeyHandler(
                        hideVideo, playbackController, player, onPlayerEvent, mediaType, seasonNumber, episodeNumber,
                        scope, viewModel, onSkipBackward, onToggleControls, subtitleTracks, onSeekBy, onSkipForward,
                        showControls, isPlaying, autoPlayNextEnabled, nextEpisodeCountdownActive, errorActionFocused,
                        subtitleOffsetMs, audioOffsetMs, subtitleScale, streamRetryPending, onBack, nextEpisodeQueued,
                        uiState, confirmDialog, showEpisodePicker, tmdbId, onPlayNext, playbackSpeed,
                        highlightedEpisode, selectedSeason, selectedEpisode, seasonEpisodes, episodesLoading,
                        episodesError, seasons, nextEpisodeReleaseVerdict, unreleasedSeriesBlock, episodeCache,
                        syncPanelFocused, showTrackMenu, showSourcePicker, showResizeMenu, showSpeedMenu, playerReady,
                        addonManager, seekStepIndex, showTimeOverlay, errorFocusIndex, streamSwitcher, sourceFailures,
                        triedSources, errorHandler, allowSourceSwitch, lastSourceSwitchAt, sourceLoadStartedAt,
                        lastProgressAt, autoSwitchEnabled, pendingSeekOnSwitch, switchInProgress, lastFailedSource,
                        fallbackAttempted, loadingSourceName, resumePositionMs, sourceLoadError, isStalled,
                        stallRecoveryActive, switchReason, retryCount, errorRetryCount, resizeModeIndex,
                        resizeMenuOpenedAt, videoWidth, videoHeight, playPauseFocusRequester,
                        trackMenuFocusRequester, trackMenuTab, audioTrackIndex, subtitleTrackIndex,
                        subtitleSizeIndex, subtitleColorIndex, availableAudioTracks, sourcePickerFocusIndex,
                        selectedTrackId, trackMenuFocusIndex, lastKeyPressAt, showSubtitleSyncPanel,
                        subtitleSyncStep, lastSeekAt, syncPanelShownAt, maxVolume, seekController, currentVolume,
                        isMuted, showVolumeIndicator, seekMultiplier, skipFocusRequester
                    )
                }
            )
    ) {
        // A hidden video gets an explicit black layer. The player view below is also left out of
        // composition in that case.
        if (hideVideo) {
            Box(Modifier.fillMaxSize().background(Color.Black))
        }
        // streamUrl is read before any view is built. While it is null, only the overlays are
        // composed, over the black background.
        val streamUrl = uiState.value.streamUrl
        // The view is composed only when a stream URL exists and the video is not hidden. Leaving
        // either condition removes the AndroidView, which triggers its onRelease callback.
        if (streamUrl != null && !hideVideo) {
            // subtitleTextSize is passed as a holder and is not a key, so size changes do not
            // recreate the factory. The colour, edge, font and bold settings are keys and do
            // recreate it.
            val factory = remember(
                player, playerViewRef, subtitleTextColor, subtitleBackgroundColor, subtitleEdgeType, subtitleFont,
                subtitleBold
            ) {
                // The factory also receives playerViewRef, an AtomicReference shared with the
                // caller.
                PlayerViewFactory(
                    player, playerViewRef, subtitleTextSize, subtitleTextColor, subtitleBackgroundColor,
                    subtitleEdgeType, subtitleFont, subtitleBold
                )
            }
            // No keys are given, so one release callback instance lives as long as this call site
            // stays composed.
            val onRelease = remember { ViewReleaseCallback(25) }
            // The update block uses the same keys as the factory minus playerViewRef. It
            // additionally receives the PiP flag and the video width and height holders.
            val update = remember(
                player, subtitleTextColor, subtitleBackgroundColor, subtitleEdgeType, subtitleFont, subtitleBold
            ) {
                // AndroidView runs the update callback after creating the view and again on
                // recomposition, so the subtitle style and size changes read here reach the
                // existing view.
                PlayerViewUpdater(
                    player, subtitleTextSize, subtitleTextColor, subtitleBackgroundColor, subtitleEdgeType,
                    subtitleFont, subtitleBold, isPictureInPicture, videoWidth, videoHeight
                )
            }
            // factory creates the native view once per composition entry, update applies changes
            // to it, and onRelease runs when it leaves composition.
            AndroidView(
                factory = factory,
                modifier = Modifier.fillMaxSize(),
                onRelease = onRelease,
                update = update
            )
        }
        // All five popup and picker flags are folded into one boolean before shouldShowScrim
        // decides. The scrim fades in and out over 200 ms.
        AnimatedVisibility(
            visible = shouldShowScrim(
                playerReady.value,
                isPlaying.value,
                hideVideo,
                playbackEnded.value,
                isPictureInPicture.value,
                uiState.value.error != null,
                showTrackMenu.value || showSourcePicker.value || showResizeMenu.value || showSpeedMenu.value ||
                    showEpisodePicker.value
            ),
            enter = fadeIn(animationSpec = tween(200)),
            exit = fadeOut(animationSpec = tween(200)),
            content = PlayerScreenSingletons.scrim
        )
        // The selected stream is captured once and reused both as the produceState key and as the
        // producer's input.
        val selectedStream = uiState.value.selectedStream
        // The state starts at null. When selectedStream changes, the producer coroutine is
        // relaunched, but the previous details stay in place until the new producer writes a
        // value.
        val streamDetailsState = produceState<StreamDetails?>(
            null,
            selectedStream,
            remember(selectedStream) { StreamDetailsProducer(selectedStream) }
        )
        // Reading the holder values here makes this composable recompose when they change, and the
        // snapshots serve as remember keys on the next line.
        val videoFormat = currentVideoFormat.value
        val videoCodec = currentVideoCodec.value
        // Example: a display without HDR support gives false whatever the format. An HDR format
        // with a null codec gives true. An HDR format with a known codec gives whatever
        // isSupportedCodec returns for that codec.
        val showHdrBadge = remember(videoFormat, videoCodec) {
            val format = currentVideoFormat.value
            val codec = currentVideoCodec.value
            if (!displayCapabilities.supportsHdr() || format == null || !isHdrFormat(format)) {
                false
            } else if (codec == null) {
                true
            } else {
                isSupportedCodec(codec)
            }
        }
        // All four inputs are read into locals so that any change in stream details, video format,
        // audio info or audio tracks invalidates the badges.
        val streamDetails = streamDetailsState.value
        val format = currentVideoFormat.value
        val audioInfo = currentAudioInfo.value
        val audioTracks = availableAudioTracks.value
        // showHdrBadge is a key too, so the HDR badge follows the capability and codec check
        // above. The same badge list is shared by the mini info panel, the info bar and the
        // controls.
        val badges = remember(streamDetails, format, audioInfo, audioTracks, showHdrBadge) {
            buildStreamBadges(
                streamDetailsState.value,
                currentVideoFormat.value,
                currentAudioInfo.value,
                showHdrBadge,
                availableAudioTracks.value
            )
        }
        // The status overlay is clickable only on touch devices with no error and the source
        // picker closed. In every other case a null action is passed.
        val onStatusClick = if (isTouchDevice && uiState.value.error == null && !showSourcePicker.value) {
            remember(sourcePickerFocusIndex, viewModel) {
                // The action receives the picker's visibility and focus-index holders plus a
                // trailing 0 argument, as shown.
                SourcePickerActions(viewModel, sourcePickerFocusIndex, showSourcePicker, 0)
            }
        } else {
            null
        }
        // When showProgress is false, a null progress is passed even if uiState holds a number.
        val progress: Float? = if (uiState.value.showProgress) uiState.value.progress else null
        // Hint shown under the status overlay when another source can be picked
        val sourceHint = if (showSourceHint.value && uiState.value.error == null && !showSourcePicker.value) {
            // Touch devices get a tap wording and other devices get wording for the OK button.
            if (isTouchDevice) "Toque para escolher outra fonte" else "OK: escolher outra fonte"
        } else {
            null
        }
        // tags comes from the produced stream details and falls back to an empty list when no
        // details exist yet.
        val tags = streamDetailsState.value?.tags
        // The resume argument is a plain comparison, so a resumePositionMs of -1 passes false and
        // 0 or more passes true. The final arguments tell the overlay whether a stream is selected
        // and which source name is loading.
        PlayerStatusOverlay(
            uiState.value.isLoading,
            uiState.value.streamUrl != null,
            playerReady.value,
            showLoadingScreen.value,
            resumePositionMs.longValue >= 0L,
            isReconnecting.value,
            uiState.value.title,
            uiState.value.logoUrl,
            uiState.value.backdropUrl,
            onStatusClick,
            progress,
            loadingStatusText.value,
            uiState.value.statusMessage,
            uiState.value.showProgress,
            retryCount.intValue,
            sourceHint,
            tags ?: emptyList(),
            selectedStream != null,
            loadingSourceName.value
        )
        // The skip button exists only once the player is ready and while the source picker is
        // closed.
        if (playerReady.value && !showSourcePicker.value) {
            val interval = uiState.value.skipInterval
            val skipAutoAdvance = uiState.value.skipAutoAdvance
            val controlsShown = showControls.value
            // The skip action is rebuilt when the interval changes, so it always acts on the
            // interval currently shown.
            val onSkip = remember(interval, player, viewModel) { SkipAction(interval, player, viewModel, 6) }
            // The bottom padding rises from 32 dp to 90 dp while the controls are shown so the
            // button clears the control bar. Its zIndex of 5 keeps it above the unlayered
            // overlays.
            SkipIntervalButton(
                interval,
                skipAutoAdvance,
                controlsShown,
                onSkip,
                skipFocusRequester,
                Modifier
                    .align(Alignment.BottomEnd)
                    .zIndex(5f)
                    .padding(
                        end = if (isTouchDevice) 24.dp else 48.dp,
                        bottom = if (showControls.value) 90.dp else 32.dp
                    )
            )
        }
        // The flag is collected from a flow the view model returns and recomposes this function on
        // each new value.
        val showBufferingStats by rememberFlowState(viewModel.showBufferingStats())
        // Stats appear only when three things are all true: the player is ready, it is buffering,
        // and the collected flag is on. The zIndex of 6 sits above the skip button.
        AnimatedVisibility(
            visible = playerReady.value && uiState.value.isBuffering && showBufferingStats,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 12.dp, end = 16.dp)
                .zIndex(6f),
            enter = fadeIn(),
            exit = fadeOut(),
            content = PlayerScreenSingletons.bufferingStats
        )
        // The six inputs decide eligibility only. The same result is also handed to PlayerControls
        // below.
        val infoBarEligible = canShowInfoBar(
            playerReady.value,
            isPlaying.value,
            hideVideo,
            playbackEnded.value,
            isSeekBarFocused.value,
            showLoadingScreen.value
        )
        // Even when eligible, the info bar stays hidden while the controls, any popup or picker,
        // PiP, or an error is showing.
        val showInfoBar = infoBarEligible && !showControls.value && !showTrackMenu.value &&
            !showSourcePicker.value && !showResizeMenu.value && !showSpeedMenu.value &&
            !showEpisodePicker.value && !isPictureInPicture.value && uiState.value.error == null
        // Because it requires !showInfoBar, the mini panel and the info bar can never be visible
        // at the same time.
        val showMiniInfoPanel = playerReady.value && showMiniInfo.value && !showControls.value && !showInfoBar &&
            !showTrackMenu.value && !showSourcePicker.value && !showResizeMenu.value && !showSpeedMenu.value &&
            !showEpisodePicker.value && !isPictureInPicture.value && uiState.value.error == null
        // Panels fade in over 150 ms and out over 200 ms, the same timing used by most overlays
        // below.
        AnimatedVisibility(
            visible = showMiniInfoPanel,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            MiniInfoPanel(isTouchDevice, mediaType, seasonNumber, episodeNumber, contentDurationMs, badges, uiState)
        }
        AnimatedVisibility(
            visible = showInfoBar,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            // The info bar also receives the showMiniInfo holder itself, not just its value.
            InfoBar(
                isTouchDevice, mediaType, seasonNumber, episodeNumber, contentDurationMs, badges, uiState,
                showMiniInfo
            )
        }
        // Only the track menu and the source picker hide the controls. The speed and resize popups
        // are not excluded, so they show on top of the visible controls.
        AnimatedVisibility(
            visible = playerReady.value && showControls.value && !showTrackMenu.value && !showSourcePicker.value,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            // The controls receive the eligibility result, many focus requesters and most screen
            // state holders. Visibility toggles, focus moves and seek previews driven from the
            // controls therefore use the same holders read throughout this function.
            PlayerControls(
                infoBarEligible, isTouchDevice, showMiniInfo, uiState, showResizeMenu, mediaType, seasonNumber,
                episodeNumber, contentDurationMs, badges, qualityLabel, hideVideo, audioOffsetMs, subtitleOffsetMs,
                playbackSpeed, hasNextEpisode, hasPreviousEpisode, hasSubtitles, isLiveStream, mediaDetails,
                trackMenuFocusRequester, sourcePickerFocusIndex, subtitleTracks, scope, playPauseFocusRequester,
                sourceButtonFocusRequester, viewModel, seekBarFocusRequester, onPlayerEvent,
                audioButtonFocusRequester, playbackController, player, subtitleButtonFocusRequester, playbackHint,
                speedButtonFocusRequester, onOpenSettings, episodesButtonFocusRequester, nextEpisodeFocusRequester,
                tmdbId, onPlayNext, resizeButtonFocusRequester, onToggleSubtitles, infoButtonFocusRequester,
                focusedControlIndex, audioTrackIndex, subtitleTrackIndex, subtitleSizeIndex, subtitleColorIndex,
                showTrackMenu, rootFocusRequester, backButtonFocusRequester, resizeModeIndex, showSourcePicker,
                showControls, isSeekBarFocused, playerReady, skipFocusRequester, transientMessage, showSpeedMenu,
                confirmDialog, showEpisodePicker, autoPlayNextEnabled, nextEpisodeCountdownActive, subtitleScale,
                nextEpisodeQueued, seekPreviewPosition, seekPreviewVisible, onOpenEpisodes, bottomRowFocused,
                seekPreviewUpdatedAt, isDraggingSeekBar, lastControlsInteractionAt, subtitleSyncController
            )
        }
        // Keeps messages above the control bar while it is visible
        val messageBottomPadding = if (playerReady.value && showControls.value && !showTrackMenu.value &&
            !showSourcePicker.value
        ) {
            // The 140 dp lift is applied only under exactly the condition that shows the controls
            // above. Otherwise toasts sit at 0 dp.
            140.dp
        } else {
            0.dp
        }
        // The info, transient and error toasts are independent. Several can be composed at once,
        // each in its own full-size Box with the same padding.
        val infoMessage = uiState.value.infoMessage
        if (infoMessage != null) {
            Box(Modifier.fillMaxSize().padding(bottom = messageBottomPadding)) {
                // The same action class is used with a different integer for the info toast and
                // error toast dismissals, and again for closing the picker.
                val onDismissInfo = remember(viewModel) { ViewModelActions(viewModel, 0) }
                // Info toasts stay up for 4000 ms.
                PlayerToast(infoMessage, MessageType.INFO, true, 4000L, onDismissInfo)
            }
        }
        val transientText = transientMessage.value
        if (transientText != null) {
            Box(Modifier.fillMaxSize().padding(bottom = messageBottomPadding)) {
                // No keys are given, so one dismiss action is kept for the transientMessage
                // holder.
                val onDismissTransient = remember { ClearStateAction(0, transientMessage) }
                PlayerToast(transientText, MessageType.INFO, true, 4000L, onDismissTransient)
            }
        }
        val errorMessage = uiState.value.errorMessage
        if (errorMessage != null) {
            Box(Modifier.fillMaxSize().padding(bottom = messageBottomPadding)) {
                val onDismissError = remember(viewModel) { ViewModelActions(viewModel, 1) }
                // Error toasts stay up for 5000 ms, one second longer than info toasts.
                PlayerToast(errorMessage, MessageType.ERROR, true, 5000L, onDismissError)
            }
        }
        // The speed popup is centred with zIndex 8, the highest here. It opens only after the
        // player is ready.
        AnimatedVisibility(
            visible = showSpeedMenu.value && playerReady.value,
            modifier = Modifier.align(Alignment.Center).zIndex(8f),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(150))
        ) {
            SpeedMenuPopup(isTouchDevice, playbackSpeed, showSpeedMenu)
        }
        // The resize popup shares the speed popup's placement and layering.
        AnimatedVisibility(
            visible = showResizeMenu.value && playerReady.value,
            modifier = Modifier.align(Alignment.Center).zIndex(8f),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(150))
        ) {
            ResizeModePopup(resizeModeIndex, resizeMenuOpenedAt, videoWidth, videoHeight)
        }
        // Unlike the speed and resize popups, the track menu does not wait for playerReady.
        AnimatedVisibility(
            visible = showTrackMenu.value,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            TrackMenuPopup(
                subtitleTracks, viewModel, uiState, scope, player, availableAudioTracks, trackMenuFocusIndex,
                trackMenuTab, audioTrackIndex, subtitleSizeIndex, subtitleColorIndex, subtitleTrackIndex,
                showTrackMenu, showControls, trackMenuFocusRequester, selectedTrackId
            )
        }
        val pickerVisible = showSourcePicker.value
        val streams = uiState.value.streams
        val currentStream = uiState.value.selectedStream
        // && binds tighter than ||. For example, no loading flags, an empty stream list and a
        // non-null status message give true, but the same case with one stream gives false.
        val isSearchingSources = uiState.value.isLoadingStreams || uiState.value.isFetchingSources ||
            uiState.value.streams.isEmpty() && uiState.value.statusMessage != null
        // More sources can be requested until uiState reports the sources as exhausted.
        val canLoadMore = !uiState.value.sourcesExhausted
        val addons = uiState.value.addons
        val selectedStreamIndex = uiState.value.selectedStreamIndex
        val totalAddonCount = uiState.value.totalAddonCount
        val failedAddons = uiState.value.failedAddons
        val preferredQuality = uiState.value.preferredQuality
        // The quality filter is converted to a list index before it reaches the picker.
        val qualityIndex = qualityFilterIndex(uiState.value.qualityFilter)
        val sourceFilterQuery = uiState.value.sourceFilterQuery
        // The filter callback is remembered per view model instance.
        val onFilterChanged = remember(viewModel) { SourceFilterReference(20, viewModel) }
        val pickerBackdrop = uiState.value.backdropUrl
        val mediaTitle = formatMediaTitle(uiState.value.showTitle, uiState.value.seasonLabel, uiState.value.episodeLabel)
        val releaseYear = uiState.value.releaseYear
        val pickerTitle = uiState.value.title
        // A pending stream takes precedence. The selected stream is used only when nothing is
        // pending.
        var switchTarget: StreamSource? = pendingStream.value
        if (switchTarget == null) {
            switchTarget = uiState.value.selectedStream
        }
        // Switching is withdrawn when the target is missing, or when switching is not allowed and
        // the player is not ready. For example, a selected stream with allowSourceSwitch false and
        // playerReady false ends as null.
        if (switchTarget == null || !allowSourceSwitch.value && !playerReady.value) {
            switchTarget = null
        }
        // A null target passes a null action to the picker, leaving it no switch-to-pending
        // callback.
        val onSwitchToPending = if (switchTarget == null) {
            null
        } else {
            // switchTarget is a key, so each different target gets a fresh action. Most of the
            // switching, prebuffer and handoff holders are passed in but are not keys.
            remember(
                player, viewModel, switchTarget, uiState, sourcePickerFocusIndex, streamSwitcher, switchRequestToken,
                displayCapabilities
            ) {
                // This action receives almost every source-switching holder, including the retry,
                // stall, buffer-check, prebuffer and handoff state and the failure counters.
                PendingStreamSwitchAction(
                    player, viewModel, switchTarget, showSourcePicker, showControls, pendingSeekOnSwitch,
                    switchInProgress, pendingSwitchSource, uiState, switchReason, allowSourceSwitch, streamSwitcher,
                    displayCapabilities, sourcePickerFocusIndex, lastFailedSource, sourceLoadStartedAt,
                    sourceFailures, streamRetryPending, autoSwitchEnabled, switchFromSource, pendingStream,
                    lastSourceSwitchAt, switchRequestToken, lastProgressAt, resumePositionMs, playbackEnded,
                    fallbackAttempted, stallRecoveryActive, isStalled, loadingStatusText, bufferStartPosition,
                    bufferCheckJob, lastBufferedPercent, switchAttemptCount, handoffReady, handoffPosition,
                    prebufferPlayer, prebufferSource, prebufferStarted, prebufferFailed, handoffInProgress,
                    handoffRetryCount, switchSessionId, switchNotice, lastSwitchError, consecutiveSwitchFailures,
                    sourceLoadError, retryCount, loadingSourceName
                )
            }
        }
        val onClosePicker = remember(viewModel) { ViewModelActions(viewModel, 2) }
        // Source selection is rebuilt only when the view model or uiState changes.
        val onSourceSelected = remember(viewModel, uiState) { SourceSelectionHandler(viewModel, 1, uiState) }
        // The switch handler is keyed on the switcher, player, view model and scope. It also
        // receives sourceSelectedManually and the source button's focus requester.
        val onSourceSwitch = remember(streamSwitcher, player, viewModel, scope) {
            SourceSelectedHandler(
                streamSwitcher, player, viewModel, scope, pendingSwitchSource, loadingSourceName, resumePositionMs,
                sourceLoadError, isStalled, stallRecoveryActive, switchReason, retryCount, loadingStatusText,
                prebufferPlayer, handoffInProgress, bufferStartPosition, bufferCheckJob, lastBufferedPercent,
                switchAttemptCount, handoffReady, handoffPosition, lastSwitchError, consecutiveSwitchFailures,
                playerReady, sourceSelectedManually, showSourcePicker, showControls, sourceButtonFocusRequester
            )
        }
        // Dismissing the picker gets the picker and controls holders and the source button's focus
        // requester.
        val onDismissPicker = remember(viewModel, scope) {
            SourcePickerDismissAction(viewModel, scope, showSourcePicker, showControls, sourceButtonFocusRequester, 1)
        }
        // The picker is always composed and told through its first argument whether it is visible,
        // unlike the popups wrapped in AnimatedVisibility above.
        SourcePicker(
            pickerVisible, streams, currentStream, isSearchingSources, pickerBackdrop, mediaTitle, canLoadMore,
            addons, selectedStreamIndex, totalAddonCount, failedAddons, preferredQuality, releaseYear, pickerTitle,
            true, onClosePicker, onSourceSelected, onSourceSwitch, onDismissPicker, qualityIndex, sourceFilterQuery,
            onFilterChanged, null, false, onSwitchToPending
        )
        val episodePickerVisible = showEpisodePicker.value
        val episodeBackdrop = uiState.value.backdropUrl
        val episodeHeading = io.sentry.f4.u(selectedEpisode.intValue, "Epis\u00f3dio ")
        // The season and episode indices are read from the holders, so any change to them
        // recomposes the picker.
        val seasonIndex = selectedSeason.intValue
        val episodeIndex = selectedEpisode.intValue
        val episodeTitle = uiState.value.title
        // The screen width is converted from dp to pixels with the current density. For example,
        // 960 dp at density 2 gives 1920 px.
        val screenWidthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
        // The title is shortened against that pixel width before the picker shows it.
        val truncatedTitle = truncateForWidth(screenWidthPx, episodeTitle)
        val focusedEpisode = highlightedEpisode.intValue
        // No keys are given, so one focus handler is bound to highlightedEpisode for this call
        // site.
        val onEpisodeFocused = remember { EpisodeFocusHandler(highlightedEpisode, 0) }
        // A release verdict is formatted against AiringWindowPolicy.referenceTime(). When there is
        // no verdict, the unreleased-series block is described instead. When both are absent, the
        // notice is null.
        val releaseNotice = nextEpisodeReleaseVerdict.value
            ?.let { formatReleaseVerdict(it, AiringWindowPolicy.referenceTime()) }
            ?: unreleasedSeriesBlock.value?.let { describeUnreleasedBlock(it) }
        // The episode loader is keyed on the scope, view model, uiState, player, media type,
        // tmdbId, speed holder and next-play callback. It receives the season, episode, loading,
        // error and cache holders plus confirmDialog.
        val onLoadEpisode = remember(scope, viewModel, uiState, player, mediaType, tmdbId, playbackSpeed, onPlayNext) {
            EpisodeLoadAction(
                scope, selectedSeason, selectedEpisode, seasonEpisodes, episodesLoading, episodesError, seasons,
                viewModel, nextEpisodeReleaseVerdict, unreleasedSeriesBlock, episodeCache, confirmDialog, uiState,
                showEpisodePicker, autoPlayNextEnabled, nextEpisodeCountdownActive, player, subtitleOffsetMs,
                subtitleScale, mediaType, tmdbId, onPlayNext, nextEpisodeQueued, playbackSpeed
            )
        }
        // The trailing argument hands the episode picker's visibility holder to the dismiss
        // action.
        val onDismissEpisodes = remember(viewModel) { StateToggleAction(viewModel, 25, showEpisodePicker) }
        EpisodePicker(
            episodePickerVisible, episodeBackdrop, episodeHeading, seasonIndex, episodeIndex, truncatedTitle,
            focusedEpisode, onEpisodeFocused, releaseNotice, onLoadEpisode, onDismissEpisodes
        )
        // The dialog is composed only while confirmDialog holds a value.
        val dialog = confirmDialog.value
        if (dialog != null) {
            val confirmAction = dialog.onConfirm
            // A dialog without its own confirm action gets a null onConfirm. Otherwise the action
            // is wrapped together with the confirmDialog holder.
            val onConfirm = if (confirmAction == null) {
                null
            } else {
                // The wrapper is keyed on the action, so a new dialog with a different action gets
                // a new wrapper.
                remember(confirmAction) { DialogConfirmAction(1, confirmAction, confirmDialog) }
            }
            // The dismiss action uses the same class as the transient toast, here given a 1 and
            // the confirmDialog holder.
            val onDismissDialog = remember { ClearStateAction(1, confirmDialog) }
            ConfirmDialog(dialog, onConfirm, onDismissDialog, null)
        }
        AnimatedVisibility(
            visible = showVolumeIndicator.value,
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 48.dp),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            // The indicator reads the volume and mute holders against maxVolume.
            VolumeIndicator(maxVolume, isMuted, currentVolume, contentDurationMs)
        }
        // The hint bubble is centred and driven only by showHint.
        AnimatedVisibility(
            visible = showHint.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            HintBubble(playbackHint)
        }
        // The sync panel sits 48 dp above the bottom edge. It receives both offset holders and the
        // interaction, shown-at and focus holders.
        AnimatedVisibility(
            visible = showSubtitleSyncPanel.value,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 48.dp),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            SubtitleSyncPanel(
                subtitleSyncController, isTouchDevice, audioOffsetMs, syncPanelInteracted, syncPanelShownAt,
                syncPanelFocused, subtitleSyncStep, subtitleOffsetMs
            )
        }
        // The time overlay needs a ready player, no error and no PiP. Its zIndex of 7 places it
        // above the buffering stats.
        AnimatedVisibility(
            visible = showTimeOverlay.value && playerReady.value && uiState.value.error == null &&
                !isPictureInPicture.value,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = if (isTouchDevice) 18.dp else 30.dp)
                .zIndex(7f),
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200)),
            content = PlayerScreenSingletons.topHint
        )
        // Among children without a zIndex, the error screen is composed last. It therefore draws
        // over the video, toasts, pickers and dialog composed earlier.
        AnimatedVisibility(
            visible = uiState.value.error != null,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(200))
        ) {
            // The error screen receives the switcher, error handler and the same retry and
            // source-failure holders used by the key handler and the pending-switch action.
            PlaybackErrorScreen(
                uiState, streamSwitcher, errorHandler, viewModel, playbackController, player, scope, onBack,
                errorFocusIndex, sourceFailures, triedSources, allowSourceSwitch, lastSourceSwitchAt,
                sourceLoadStartedAt, lastProgressAt, autoSwitchEnabled, pendingSeekOnSwitch, switchInProgress,
                lastFailedSource, fallbackAttempted, loadingSourceName, resumePositionMs, sourceLoadError, isStalled,
                stallRecoveryActive, switchReason, retryCount, errorRetryCount, isPlaying, autoPlayNextEnabled,
                nextEpisodeCountdownActive, errorActionFocused, subtitleOffsetMs, audioOffsetMs, subtitleScale,
                streamRetryPending, nextEpisodeQueued
            )
        }
    }
}
