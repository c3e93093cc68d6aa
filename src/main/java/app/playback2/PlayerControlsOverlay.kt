/*
 * Draws the player's on-screen controls as one Compose layer: top and bottom scrims, a header with
 * title details and a clock, a row of D-pad navigable buttons, and a seek bar with time labels and
 * an optional thumbnail preview. The class holds no state of its own. The caller passes in state
 * holders, focus requesters and callbacks, and the overlay reads them to draw and writes them to
 * open panels, record focus and drive seeking. Left and right moves between buttons are wired by
 * hand so the row wraps from its last shown button back to the first, and every button sends down
 * to the seek bar. Seeking uses three position sources, drag, pending seek and playback, and the
 * time label, progress fill and preview all pick among them with the same precedence.
 */
package app.playback2

import android.os.Build
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PictureInPictureAlt
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.media3.exoplayer.ExoPlayer
import app.cast.CastManager
import app.cast.CastSessionState
import app.playback.PlaybackController
import app.theme.PlayerTypography
import app.trickplay.StreamTrickplayInfo
import com.zenvaria.tv.data.model.MediaType
import com.primehub.tv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState parameters are held by reference and shared with the caller. Writes made here,
 * such as setting showTrackPanel or isDragging, are how the rest of the player learns that a panel
 * opened or a drag began. Each FocusRequester must be the one attached to the matching button or
 * panel, because the directional handlers move focus by requesting these objects directly rather
 * than by searching for neighbours.
 */
class PlayerControlsOverlay(
    val isLoading: Boolean,
    val isCompact: Boolean,
    val controlsVisible: MutableState<Boolean>,
    val uiState: MutableState<PlayerUiState>,
    val showSubtitleSettings: MutableState<Boolean>,
    val contentType: MediaType,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val accentColor: Color,
    val episodes: List<Any?>,
    val clockText: String,
    val isLive: Boolean,
    val durationState: MutableLongState,
    val positionState: MutableLongState,
    val playbackSpeedState: MutableFloatState,
    val isLargeScreen: Boolean,
    val isMediumScreen: Boolean,
    val pipEnabled: Boolean,
    val castEnabled: Boolean,
    val castManager: CastManager?,
    val subtitlesFocus: FocusRequester,
    val selectedSubtitle: MutableState<Any?>,
    val subtitleOptions: List<Any?>,
    val scope: CoroutineScope,
    val subtitleSettingsFocus: FocusRequester,
    val sourcesFocus: FocusRequester,
    val viewModel: PlayerViewModel,
    val rewindFocus: FocusRequester,
    val onSeekBy: (Long) -> Unit,
    val playPauseFocus: FocusRequester,
    val playbackController: PlaybackController,
    val exoPlayer: ExoPlayer,
    val forwardFocus: FocusRequester,
    val aspectRatioLabel: String,
    val aspectRatioFocus: FocusRequester,
    val onAspectRatioClick: () -> Unit,
    val speedFocus: FocusRequester,
    val nextEpisodeFocus: FocusRequester,
    val episodeCount: Int,
    val onPlayEpisode: (Int, Int) -> Unit,
    val pipFocus: FocusRequester,
    val onEnterPip: () -> Unit,
    val castFocus: FocusRequester,
    val lastFocusedControl: MutableIntState,
    val subtitleTrackIndex: MutableIntState,
    val audioTrackIndex: MutableIntState,
    val trackPanelTab: MutableIntState,
    val trackPanelFocusIndex: MutableIntState,
    val showTrackPanel: MutableState<Boolean>,
    val panelFocus: FocusRequester,
    val seekBarFocus: FocusRequester,
    val subtitleSettingsIndex: MutableIntState,
    val showSourcesPanel: MutableState<Boolean>,
    val sourcesExpanded: MutableState<Boolean>,
    val isPlayingState: MutableState<Boolean>,
    val showStreamRow: MutableState<Boolean>,
    val streamRowFocus: FocusRequester,
    val showSpeedPanel: MutableState<Boolean>,
    val speedPanelFromControls: MutableState<Boolean>,
    val showNextEpisodePrompt: MutableState<Boolean>,
    val showSkipIntro: MutableState<Boolean>,
    val showSkipRecap: MutableState<Boolean>,
    val showSkipCredits: MutableState<Boolean>,
    val lastProgress: MutableFloatState,
    val hasStartedPlayback: MutableState<Boolean>,
    val castState: MutableState<CastSessionState>,
    val showCastDialog: MutableState<Boolean>,
    val onUserInteraction: () -> Unit,
    val isSeeking: MutableState<Boolean>,
    val seekPosition: MutableLongState,
    val isDragging: MutableState<Boolean>,
    val dragPosition: MutableLongState,
    val trickplay: StreamTrickplayInfo?
) {

    // Builds the whole overlay in one pass and, as an extension on AnimatedVisibilityScope, can
    // only be called from inside AnimatedVisibility content. Shared states read during composition
    // make it recompose when they change. The clock, current-time label and progress fill take
    // lambdas instead, so their position reads happen where those lambdas are invoked and not
    // here.
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // One shadow value is shared by the clock and both time labels so their text is drawn
        // alike.
        val textShadow = rememberTextShadow()
        Box(modifier = Modifier.fillMaxSize()) {
            // Because && binds tighter than ||, the top scrim shows while loading, or when the
            // controls are up and at least one stream is known. With the controls up but an empty
            // stream list, it stays hidden.
            TopScrim(
                visible = isLoading || controlsVisible.value && uiState.value.streams.isNotEmpty(),
                modifier = Modifier.align(Alignment.TopCenter)
            )
            // The bottom scrim is dropped while the subtitle settings panel is open and is
            // restored when that flag clears.
            if (!showSubtitleSettings.value) {
                BottomScrim(modifier = Modifier.align(Alignment.BottomCenter))
            }

            // Header: title information and playback clock
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(
                        start = if (isCompact) 20.dp else 28.dp,
                        top = if (isCompact) 18.dp else 30.dp,
                        end = if (isCompact) 24.dp else 48.dp
                    )
                    .zIndex(4f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight with fill = false lets the info block shrink to leave room for the clock
                // on the right, but not stretch wider than its own content.
                PlayerInfoHeader(
                    uiState.value,
                    contentType,
                    seasonNumber,
                    episodeNumber,
                    isLoading,
                    controlsVisible.value,
                    accentColor,
                    Modifier.weight(1f, fill = false),
                    episodes
                )
                // Duration and position are passed as lambdas over the shared long states. A live
                // stream always passes a speed of 1, whatever value playbackSpeedState holds.
                PlaybackClock(
                    { durationState.longValue },
                    { positionState.longValue },
                    clockText,
                    if (isLive) 1f else playbackSpeedState.floatValue,
                    isCompact,
                    textShadow
                )
            }

            // Stacks the button row above the seek bar. Compact layouts get narrower side margins
            // and less top padding, but more bottom padding: 32 dp against 24 dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = if (isCompact) 24.dp else 48.dp)
                    .padding(
                        top = if (isCompact) 16.dp else 24.dp,
                        bottom = if (isCompact) 32.dp else 24.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each button names its left and right neighbours explicitly, and the ends of the
                // row point at each other. Adding, removing or reordering a button therefore means
                // updating the handlers of the buttons on both sides of it.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Sizes step by screen class: large first, then medium, else the default.
                    // Medium is the smallest of the three, e.g. a 24 dp button against 28 dp by
                    // default and 36 dp on large screens.
                    val buttonSize = if (isLargeScreen) 36.dp else if (isMediumScreen) 24.dp else 28.dp
                    val iconSize = if (isLargeScreen) 22.dp else if (isMediumScreen) 17.dp else 19.dp
                    val seekButtonSize = if (isLargeScreen) 40.dp else if (isMediumScreen) 28.dp else 30.dp
                    val seekIconSize = if (isLargeScreen) 24.dp else if (isMediumScreen) 20.dp else 22.dp
                    val playButtonSize = if (isLargeScreen) 48.dp else if (isMediumScreen) 34.dp else 38.dp
                    val playIconSize = if (isLargeScreen) 30.dp else if (isMediumScreen) 26.dp else 28.dp
                    val buttonSpacing = if (isLargeScreen) 16.dp else if (isMediumScreen) 10.dp else 14.dp
                    val seekButtonSpacing = if (isLargeScreen) 20.dp else if (isMediumScreen) 14.dp else 18.dp
                    // Picture-in-picture needs API 26 (Android O) or later. It is offered only in
                    // compact layouts and only for content that is not live.
                    val showPip = isCompact && pipEnabled && !isLive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    // Cast appears only in compact layouts and only when a cast manager was
                    // supplied. Since both flags require isCompact, a full layout's row always
                    // ends at speed or, for TV content, at next episode. The subtitles/audio
                    // button below preselects the current subtitle. indexOf returns -1 when the
                    // selection is not among the options, and coerceAtLeast turns that into 0. The
                    // audio index, tab and panel focus index all restart at 0, and focusing this
                    // button records 0 in lastFocusedControl.
                    val showCast = isCompact && castEnabled && castManager != null

                    // Subtitles / audio
                    PlayerControlButton(
                        icon = Icons.Default.Subtitles,
                        label = stringResource(R.string.subtitles) + " / " + stringResource(R.string.audio),
                        focusRequester = subtitlesFocus,
                        size = buttonSize,
                        iconSize = iconSize,
                        onFocusChanged = { focused -> if (focused) lastFocusedControl.intValue = 0 },
                        onClick = {
                            subtitleTrackIndex.intValue = subtitleOptions.indexOf(selectedSubtitle.value).coerceAtLeast(0)
                            audioTrackIndex.intValue = 0
                            trackPanelTab.intValue = 0
                            trackPanelFocusIndex.intValue = 0
                            showTrackPanel.value = true
                            scope.launch { panelFocus.requestFocus() }
                        },
                        onLeft = {
                            if (showCast) {
                                // Left from the first button wraps to the last one shown, checked
                                // in order: cast, then PiP, then next episode for TV content, else
                                // speed.
                                castFocus.requestFocus()
                            } else if (showPip) {
                                pipFocus.requestFocus()
                            } else if (contentType == MediaType.TV) {
                                nextEpisodeFocus.requestFocus()
                            } else {
                                speedFocus.requestFocus()
                            }
                        },
                        onRight = { subtitleSettingsFocus.requestFocus() },
                        onDown = { seekBarFocus.requestFocus() }
                    )
                    // The settings button that follows resets the settings panel's selected row to
                    // 0 before opening it. The focus request into the panel is made from a
                    // coroutine on scope, as with the track panel.
                    Spacer(modifier = Modifier.width(buttonSpacing))

                    // Subtitle settings
                    PlayerControlButton(
                        icon = Icons.Default.Settings,
                        label = stringResource(R.string.subtitle_settings_title),
                        focusRequester = subtitleSettingsFocus,
                        size = buttonSize,
                        iconSize = iconSize,
                        onFocusChanged = {},
                        onClick = {
                            subtitleSettingsIndex.intValue = 0
                            showSubtitleSettings.value = true
                            scope.launch { panelFocus.requestFocus() }
                        },
                        onLeft = { subtitlesFocus.requestFocus() },
                        onRight = { sourcesFocus.requestFocus() },
                        onDown = { seekBarFocus.requestFocus() }
                    )
                    // The sources button that follows opens the panel collapsed and asks the view
                    // model to load sources on every click; it requests no focus itself. Its right
                    // neighbour is rewind, or play/pause in compact layouts where the seek buttons
                    // are absent.
                    Spacer(modifier = Modifier.width(buttonSpacing))

                    // Sources
                    PlayerControlButton(
                        icon = Icons.Default.VideoLibrary,
                        label = stringResource(R.string.sources),
                        focusRequester = sourcesFocus,
                        size = buttonSize,
                        iconSize = iconSize,
                        onFocusChanged = {},
                        onClick = {
                            sourcesExpanded.value = false
                            showSourcesPanel.value = true
                            viewModel.loadSources()
                        },
                        onLeft = { subtitleSettingsFocus.requestFocus() },
                        onRight = {
                            if (isCompact) playPauseFocus.requestFocus() else rewindFocus.requestFocus()
                        },
                        onDown = { seekBarFocus.requestFocus() }
                    )

                    // Full layouts place the rewind button between sources and play/pause, with
                    // the wider seek spacing before it. Compact layouts leave it out and keep only
                    // a single seek-sized gap.
                    if (!isCompact) {
                        Spacer(modifier = Modifier.width(seekButtonSpacing))
                        // Rewind passes a relative offset of -10,000 ms to onSeekBy, unlike tap
                        // and drag, which seek to an absolute position.
                        PlayerControlButton(
                            icon = Icons.Default.Replay10,
                            label = "Voltar 10s",
                            focusRequester = rewindFocus,
                            size = seekButtonSize,
                            iconSize = seekIconSize,
                            onFocusChanged = {},
                            onClick = { onSeekBy(-10_000L) },
                            onLeft = { sourcesFocus.requestFocus() },
                            onRight = { playPauseFocus.requestFocus() },
                            onDown = { seekBarFocus.requestFocus() }
                        )
                        Spacer(modifier = Modifier.width(buttonSpacing))
                    } else {
                        // The play/pause button below swaps its icon and label on isPlayingState,
                        // toggles through playbackController with the live flag, and records 1 in
                        // lastFocusedControl when it gains focus.
                        Spacer(modifier = Modifier.width(seekButtonSpacing))
                    }

                    // Play / pause
                    PlayerControlButton(
                        icon = if (isPlayingState.value) Icons.Default.Pause else Icons.Default.PlayArrow,
                        label = if (isPlayingState.value) "Pausar" else "Reproduzir",
                        focusRequester = playPauseFocus,
                        size = playButtonSize,
                        iconSize = playIconSize,
                        onFocusChanged = { focused -> if (focused) lastFocusedControl.intValue = 1 },
                        onClick = { playbackController.togglePlayPause(exoPlayer, isLive) },
                        onLeft = {
                            if (isCompact) sourcesFocus.requestFocus() else rewindFocus.requestFocus()
                        },
                        onRight = {
                            if (isCompact) aspectRatioFocus.requestFocus() else forwardFocus.requestFocus()
                        },
                        onUp = {
                            if (uiState.value.streams.isNotEmpty()) {
                                // Up from play/pause does something only when streams exist. The
                                // sources panel is closed first so it and the stream row are not
                                // shown together, and focus is requested on the row right after
                                // the row is flagged visible.
                                showSourcesPanel.value = false
                                showStreamRow.value = true
                                streamRowFocus.requestFocus()
                            }
                        },
                        onDown = { seekBarFocus.requestFocus() }
                    )

                    // Forward mirrors rewind with +10,000 ms and sits between play/pause and
                    // aspect ratio only in full layouts.
                    if (!isCompact) {
                        Spacer(modifier = Modifier.width(buttonSpacing))
                        PlayerControlButton(
                            icon = Icons.Default.Forward10,
                            label = "Avan\u00e7ar 10s",
                            focusRequester = forwardFocus,
                            size = seekButtonSize,
                            iconSize = seekIconSize,
                            onFocusChanged = {},
                            onClick = { onSeekBy(10_000L) },
                            onLeft = { playPauseFocus.requestFocus() },
                            onRight = { aspectRatioFocus.requestFocus() },
                            onDown = { seekBarFocus.requestFocus() }
                        )
                        Spacer(modifier = Modifier.width(seekButtonSpacing))
                    } else {
                        Spacer(modifier = Modifier.width(seekButtonSpacing))
                    }

                    // Aspect ratio
                    PlayerControlButton(
                        icon = Icons.Default.AspectRatio,
                        label = "Propor\u00e7\u00e3o: " + aspectRatioLabel,
                        focusRequester = aspectRatioFocus,
                        size = buttonSize,
                        iconSize = iconSize,
                        onFocusChanged = {},
                        onClick = onAspectRatioClick,
                        onLeft = {
                            if (isCompact) playPauseFocus.requestFocus() else forwardFocus.requestFocus()
                        },
                        onRight = { speedFocus.requestFocus() },
                        onDown = { seekBarFocus.requestFocus() }
                    )
                    // The aspect ratio button hands its click straight to onAspectRatioClick and
                    // only shows the current label. The speed button that follows labels itself
                    // from the current playback speed.
                    Spacer(modifier = Modifier.width(buttonSpacing))

                    // Playback speed
                    PlayerControlButton(
                        icon = Icons.Default.Speed,
                        label = "Velocidade: " + PlaybackSpeeds.label(playbackSpeedState.floatValue),
                        focusRequester = speedFocus,
                        size = buttonSize,
                        iconSize = iconSize,
                        onFocusChanged = {},
                        onClick = {
                            if (!isLive) {
                                // Speed cannot be changed for live content, so the click does
                                // nothing then. Otherwise the track, sources and subtitle settings
                                // panels are all closed first, so only the speed panel shows, and
                                // speedPanelFromControls marks that it was opened from this row.
                                showTrackPanel.value = false
                                showSourcesPanel.value = false
                                sourcesExpanded.value = false
                                showSubtitleSettings.value = false
                                speedPanelFromControls.value = true
                                showSpeedPanel.value = true
                                // Only the full layout moves focus into the speed panel. In
                                // compact layouts focus stays on the button.
                                if (!isCompact) {
                                    scope.launch { panelFocus.requestFocus() }
                                }
                            }
                        },
                        onLeft = { aspectRatioFocus.requestFocus() },
                        onRight = {
                            if (contentType == MediaType.TV) {
                                // Right from speed checks next episode for TV content first, then
                                // PiP, then cast, and otherwise wraps back to subtitles, matching
                                // the first button's left handler.
                                nextEpisodeFocus.requestFocus()
                            } else if (showPip) {
                                pipFocus.requestFocus()
                            } else if (showCast) {
                                castFocus.requestFocus()
                            } else {
                                subtitlesFocus.requestFocus()
                            }
                        },
                        onDown = { seekBarFocus.requestFocus() }
                    )

                    // Next episode is shown only for TV content. Its click requires both season
                    // and episode numbers; if either is null, the click does nothing.
                    if (contentType == MediaType.TV) {
                        Spacer(modifier = Modifier.width(buttonSpacing))
                        PlayerControlButton(
                            icon = Icons.Default.SkipNext,
                            label = stringResource(R.string.next_episode),
                            focusRequester = nextEpisodeFocus,
                            size = buttonSize,
                            iconSize = iconSize,
                            onFocusChanged = {},
                            onClick = {
                                val season = seasonNumber
                                val episode = episodeNumber
                                if (season != null && episode != null) {
                                    // Before switching, the next-episode prompt and the three skip
                                    // buttons are hidden and hasStartedPlayback is reset, so none
                                    // of them carry over into the next episode.
                                    showNextEpisodePrompt.value = false
                                    showSkipIntro.value = false
                                    showSkipRecap.value = false
                                    showSkipCredits.value = false
                                    hasStartedPlayback.value = false
                                    // The position is copied into a local before the coroutine
                                    // starts. positionState is zeroed just below, and the
                                    // coroutine body may run after that, so reading positionState
                                    // inside it could save 0.
                                    val savedPosition = positionState.longValue
                                    scope.launch { viewModel.saveProgress(savedPosition) }
                                    positionState.longValue = 0L
                                    // Resetting lastProgress as well keeps the seek bar from
                                    // showing the old fraction while the next episode has no
                                    // duration yet.
                                    lastProgress.floatValue = 0f
                                    exoPlayer.stop()
                                    // Rolls over on episodeCount. With episodeCount 10, episode 9
                                    // of season 2 goes to season 2 episode 10, while episode 10
                                    // goes to season 3 episode 1.
                                    if (episode < episodeCount) {
                                        onPlayEpisode(season, episode + 1)
                                    } else {
                                        onPlayEpisode(season + 1, 1)
                                    }
                                }
                            },
                            onLeft = { speedFocus.requestFocus() },
                            onRight = {
                                if (showPip) {
                                    // Right from next episode checks PiP, then cast, and otherwise
                                    // wraps to subtitles.
                                    pipFocus.requestFocus()
                                } else if (showCast) {
                                    castFocus.requestFocus()
                                } else {
                                    subtitlesFocus.requestFocus()
                                }
                            },
                            onDown = { seekBarFocus.requestFocus() }
                        )
                    }

                    // PiP's neighbours depend on which other buttons show: next episode or speed
                    // on its left, cast or a wrap to subtitles on its right.
                    if (showPip) {
                        Spacer(modifier = Modifier.width(buttonSpacing))
                        PlayerControlButton(
                            icon = Icons.Default.PictureInPictureAlt,
                            label = "PiP",
                            focusRequester = pipFocus,
                            size = buttonSize,
                            iconSize = iconSize,
                            onFocusChanged = {},
                            onClick = onEnterPip,
                            onLeft = {
                                if (contentType == MediaType.TV) nextEpisodeFocus.requestFocus() else speedFocus.requestFocus()
                            },
                            onRight = {
                                if (showCast) castFocus.requestFocus() else subtitlesFocus.requestFocus()
                            },
                            onDown = { seekBarFocus.requestFocus() }
                        )
                    }

                    if (showCast) {
                        Spacer(modifier = Modifier.width(buttonSpacing))
                        // The icon and label switch on whether the shared cast state holds a
                        // connected device, whose name goes into the label. Clicking only raises
                        // the cast dialog flag.
                        val castDevice = castState.value.connectedDevice
                        PlayerControlButton(
                            icon = if (castDevice != null) Icons.Default.CastConnected else Icons.Default.Cast,
                            label = if (castDevice != null) "Transmitindo para " + castDevice.name else "Transmitir para a TV",
                            focusRequester = castFocus,
                            size = buttonSize,
                            iconSize = iconSize,
                            onFocusChanged = {},
                            onClick = { showCastDialog.value = true },
                            onLeft = {
                                if (showPip) {
                                    // When shown, cast is always last, so its right wraps to
                                    // subtitles and its left picks the nearest button shown before
                                    // it.
                                    pipFocus.requestFocus()
                                } else if (contentType == MediaType.TV) {
                                    nextEpisodeFocus.requestFocus()
                                } else {
                                    speedFocus.requestFocus()
                                }
                            },
                            onRight = { subtitlesFocus.requestFocus() },
                            onDown = { seekBarFocus.requestFocus() }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(if (isCompact) 4.dp else 6.dp))

                // Seek bar with current time and duration
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A drag position wins over a pending seek position, which wins over the
                    // playback position. For example, while dragging to 90,000 ms the label shows
                    // that value even if playback is still at 30,000 ms. The progress fill applies
                    // the same order.
                    CurrentTimeLabel(
                        time = { if (isDragging.value) dragPosition.longValue else if (isSeeking.value) seekPosition.longValue else positionState.longValue },
                        style = PlayerTypography.label.copy(
                            fontSize = if (isCompact) 12.sp else 13.sp,
                            shadow = textShadow
                        ),
                        width = if (isCompact) 48.dp else 55.dp
                    )

                    // Held locally. It drives the track height and colors and guards the key
                    // handler, so keys are handled only while this bar has focus.
                    val isSeekBarFocused = remember { mutableStateOf(false) }
                    animateFloatAsState(
                        targetValue = if (isSeekBarFocused.value) 8f else if (isCompact) 6f else 4f,
                        label = "trackbarHeight"
                    )
                    // Width of the seek area in pixels, written by onSizeChanged. It is 0 before
                    // the first layout, and the tap and drag code treat 0 as unmeasured and refuse
                    // to seek.
                    val trackWidth = remember { mutableIntStateOf(0) }

                    // focusRequester and onFocusChanged come before focusable so that both attach
                    // to this focus target. Taps and horizontal drags are handled by two separate
                    // pointerInput blocks.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(if (isCompact) 28.dp else 20.dp)
                            .onSizeChanged { size -> trackWidth.intValue = size.width }
                            .focusRequester(seekBarFocus)
                            .onFocusChanged { focusState ->
                                isSeekBarFocused.value = focusState.isFocused
                                // Gaining focus counts as user interaction. Losing focus ends any
                                // pending seek, so seekPosition stops overriding the playback
                                // position in the label and fill.
                                if (focusState.isFocused) {
                                    onUserInteraction()
                                } else {
                                    isSeeking.value = false
                                }
                            }
                            .focusable()
                            .pointerInput(durationState.longValue, isLive) {
                                // The pointerInput keys restart this detector when the duration or
                                // live status changes. A tap maps its x onto the duration: on an
                                // 800 px track with 3,600,000 ms, a tap at x = 200 gives 900,000
                                // ms. coerceIn keeps edge taps between 0 and the duration.
                                detectTapGestures { offset ->
                                    val width = trackWidth.intValue
                                    val duration = durationState.longValue
                                    // Live streams, an unmeasured track and an unknown duration
                                    // all make the tap do nothing.
                                    if (!isLive && width > 0 && duration > 0L) {
                                        val target = (offset.x / width * duration).toLong().coerceIn(0L, duration)
                                        isDragging.value = false
                                        dragPosition.longValue = target
                                        seekPosition.longValue = target
                                        isSeeking.value = false
                                        // This is an absolute position, so it goes through
                                        // playbackController.seekTo rather than the relative
                                        // onSeekBy.
                                        playbackController.seekTo(exoPlayer, target)
                                    }
                                }
                            }
                            .pointerInput(durationState.longValue, isLive) {
                                // For live streams the block returns before installing a drag
                                // detector, so dragging does nothing.
                                if (isLive) return@pointerInput
                                // Uses the same mapping as tap-to-seek, but returns 0 when the
                                // width or duration is unknown instead of skipping.
                                fun positionAt(x: Float): Long {
                                    val width = trackWidth.intValue
                                    val duration = durationState.longValue
                                    if (width <= 0 || duration <= 0L) return 0L
                                    return (x / width * duration).toLong().coerceIn(0L, duration)
                                }
                                // During a drag only dragPosition changes, so the label and fill
                                // follow the finger. The real seek happens once, when the drag
                                // ends. A cancelled drag only clears the flag and never seeks.
                                detectHorizontalDragGestures(
                                    onDragStart = { offset ->
                                        isDragging.value = true
                                        dragPosition.longValue = positionAt(offset.x)
                                    },
                                    onDragEnd = {
                                        isDragging.value = false
                                        if (trackWidth.intValue > 0 && durationState.longValue > 0L) {
                                            // Checked again because positionAt returns 0 for an
                                            // unmeasured track or unknown duration, and seeking to
                                            // that 0 would jump to the start.
                                            playbackController.seekTo(exoPlayer, dragPosition.longValue)
                                        }
                                    },
                                    onDragCancel = { isDragging.value = false }
                                ) { change, _ ->
                                    change.consume()
                                    // Each move is consumed so other pointer handlers do not also
                                    // act on it.
                                    dragPosition.longValue = positionAt(change.position.x)
                                }
                            }
                            .onKeyEvent { event ->
                                if (event.type != KeyEventType.KeyDown || !isSeekBarFocused.value) {
                                    // Key-up events, and any key while the bar is not focused, are
                                    // left unhandled so they pass on.
                                    false
                                } else {
                                    when (event.key) {
                                        // Left and right seek 10 s through onSeekBy and report
                                        // interaction. Returning true consumes the key, so it does
                                        // not also move focus.
                                        Key.DirectionLeft -> {
                                            onUserInteraction()
                                            onSeekBy(-10_000L)
                                            true
                                        }
                                        Key.DirectionRight -> {
                                            onUserInteraction()
                                            onSeekBy(10_000L)
                                            true
                                        }
                                        // Up returns focus to play/pause. Down and all other keys
                                        // fall through as unhandled.
                                        Key.DirectionUp -> {
                                            playPauseFocus.requestFocus()
                                            true
                                        }
                                        else -> false
                                    }
                                }
                            }
                            .background(Color.Transparent),
                        contentAlignment = Alignment.Center
                    ) {
                        // The track is 8 dp while focused, 6 dp in compact layouts and 4 dp
                        // otherwise. The dark backing box is 2 dp taller, e.g. 10 dp behind an 8
                        // dp focused track.
                        val trackHeight = if (isSeekBarFocused.value) 8 else if (isCompact) 6 else 4
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height((2 + trackHeight).dp)
                                .background(Color.Black.copy(alpha = 0.25f), RoundedCornerShape(4.dp))
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(trackHeight.dp)
                                .background(
                                    Color.White.copy(alpha = if (isSeekBarFocused.value) 0.4f else 0.32f),
                                    RoundedCornerShape(3.dp)
                                )
                        )
                        // Runs its state reads only when invoked. With a duration of 120,000 ms
                        // and a position of 30,000 ms it yields 0.25, clamped to 0..1, and each
                        // computed fraction is stored in lastProgress.
                        val progress: () -> Float = {
                            val duration = durationState.longValue
                            if (duration > 0L) {
                                val current = if (isDragging.value) dragPosition.longValue else if (isSeeking.value) seekPosition.longValue else positionState.longValue
                                (current.toFloat() / duration).coerceIn(0f, 1f).also { lastProgress.floatValue = it }
                            } else {
                                // While the duration is 0, the last stored fraction is reused
                                // instead of dividing by zero. The next-episode button resets this
                                // stored value to 0.
                                lastProgress.floatValue
                            }
                        }
                        SeekBarProgress(
                            progress,
                            if (isSeekBarFocused.value) accentColor else accentColor.copy(alpha = 0.8f),
                            Modifier
                                .fillMaxWidth()
                                .height(trackHeight.dp)
                                .align(Alignment.Center)
                        )

                        // Thumbnail preview while seeking
                        if (trickplay != null && (isSeeking.value || isDragging.value)) {
                            // A preview needs trickplay info, a seek or drag in progress, and a
                            // known duration.
                            val duration = durationState.longValue
                            if (duration > 0L) {
                                // Collecting loadedTiles recomposes the preview as tiles arrive.
                                val loadedTiles by trickplay.loadedTiles.collectAsState()
                                val previewPosition = if (isDragging.value) dragPosition.longValue else seekPosition.longValue
                                // Positions are grouped into 10-second buckets: 65,000 ms and
                                // 69,999 ms are both bucket 6. frameAt is therefore called again
                                // only when the position enters another bucket or the loaded tiles
                                // change, and the frame shown is the one looked up at the first
                                // position reached within the bucket.
                                val seekBucket = (previewPosition.coerceAtLeast(0L) / 10_000L).toInt()
                                val frame = remember(loadedTiles, seekBucket) {
                                    trickplay.frameAt(previewPosition)
                                }
                                // If frameAt returns null, no preview is drawn. A later change in
                                // loadedTiles repeats the lookup.
                                if (frame != null) {
                                    val previewWidth = if (isCompact) 160.dp else 240.dp
                                    // Uses the same fraction the fill shows, which comes from the
                                    // drag or seek position while the preview is visible.
                                    val fraction = progress()
                                    val timeLabel = formatPlaybackTime(previewPosition)
                                    // Anchored at the bottom start of the track box and allowed to
                                    // extend upward past its 20 or 28 dp height, then lifted 16 or
                                    // 20 dp above it.
                                    val previewModifier = Modifier
                                        .align(Alignment.BottomStart)
                                        .wrapContentHeight(Alignment.Bottom, unbounded = true)
                                        .offset(y = -(if (isCompact) 20 else 16).dp)
                                    val timeFormatter = remember { ::formatPlaybackTime }
                                    TrickplayPreview(
                                        frame,
                                        fraction,
                                        timeLabel,
                                        previewWidth,
                                        previewModifier,
                                        timeFormatter
                                    )
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))
                    // The duration label takes the same width and style as the current-time label,
                    // so the bar is framed evenly on both sides.
                    Text(
                        text = formatPlaybackTime(durationState.longValue),
                        modifier = Modifier.width(if (isCompact) 48.dp else 55.dp),
                        color = Color.White.copy(alpha = 0.82f),
                        maxLines = 1,
                        style = PlayerTypography.label.copy(
                            fontSize = if (isCompact) 12.sp else 13.sp,
                            shadow = textShadow
                        )
                    )
                }
            }
        }
    }
}
