package app.playback2

import android.content.Context
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem.SubtitleConfiguration
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.player.subtitleConfiguration
import app.settings.MessageType
import com.google.common.collect.ImmutableList
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.SkipInterval
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import toast.PlayerToast

/**
 * The player route (MainNavHost's "player/{mediaType}/{mediaId}?..." destination) as far as its
 * pieces are in the build: it builds the screen's ExoPlayer, shows it through [PlayerViewFactory]
 * and plays the route's [streamUrl] the way VodSourcePreparer prepares a source (playback held off
 * while the source is set, a resume position of zero or below starting at the default position,
 * play-when-ready only while the screen is at least STARTED). Back leaves the screen; leaving it
 * releases the player. [subtitles] (the external subtitles the view model fetched from addons) are
 * side-loaded beside the stream, one per URL, and show in the player's tracks; [selectSubtitle]
 * picks one. [onSaveProgress] gets the position, duration and playback state of the playing
 * stream when the screen pauses (the app's lifecycle observer pauses the player there) and when it
 * is left, before the player is released (the route saves them for continue watching).
 * [onPlayingChanged] gets the same when playback starts or resumes and when it is paused, [onLeave]
 * when the screen is left (the route scrobbles them to Trakt).
 * With [aiSubtitles] (the route's AI subtitle translation) the player renders its subtitles
 * through [TrackRendererFactory]'s translating text renderers, so the selected subtitle's cues
 * show in the profile's language.
 * The subtitle view is styled from [subtitleLook] (the profile's subtitle settings).
 * With [onSubtitlePicked] the screen has its subtitle picker ([SubtitlePicker]): "Desligado", the
 * AI entry when [onAiSubtitlePicked] is given, and each subtitle; the route takes the choice and
 * hands the screen its subtitles (and AI translation) again, which the player plays from where it
 * stands. A failed translation's error shows as a toast ([PlayerToast], the translation's toast).
 * [onStreamFailed] gets the URL of a stream the player fails on (the route moves to the next source),
 * and of one that stalls: buffering for [LONG_STALL_MS] after it has played.
 * [skipIntervals] (the episode's skip segments) show the skip button while the position is inside
 * one ([SkipIntroButton]); a press seeks past it.
 * On compact layouts the cast entry ([PlayerCastEntry]) offers the stream, as [title], to a TV.
 *
 * Not here yet: PlayerScreenContent's overlays and controls, and source resolution through
 * PlayerViewModel/PlaybackViewModel when the route names no stream URL (their classes are not in
 * the build), so without a stream URL the screen stays black.
 */
@Composable
fun PlayerScreen(
    streamUrl: String?,
    startPositionMs: Long?,
    onBack: () -> Unit,
    subtitles: List<Subtitle> = emptyList(),
    onSaveProgress: ((positionMs: Long, durationMs: Long, playbackState: Int) -> Unit)? = null,
    skipIntervals: List<SkipInterval> = emptyList(),
    onPlayingChanged: ((isPlaying: Boolean, positionMs: Long, durationMs: Long, playbackState: Int) -> Unit)? = null,
    onLeave: ((positionMs: Long, durationMs: Long, playbackState: Int) -> Unit)? = null,
    nextEpisode: NextEpisodeCard? = null,
    aiSubtitles: AiSubtitleTranslation? = null,
    subtitleLook: SubtitleLook = SubtitleLook(),
    onSubtitlePicked: ((Subtitle?) -> Unit)? = null,
    onAiSubtitlePicked: (() -> Unit)? = null,
    onStreamFailed: ((url: String) -> Unit)? = null,
    title: String = "",
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val player = remember(aiSubtitles) { buildPlayer(context, aiSubtitles) }
    val playerViewRef = remember { AtomicReference<PlayerView?>() }
    // Where a player left off (its position, and whether it was playing) when it was built again
    // or its subtitles changed (a picker choice).
    val resumeAt = remember { AtomicReference<Pair<Long, Boolean>?>() }
    val resizeMode = remember { mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_FIT) }
    val saveProgress = rememberUpdatedState(onSaveProgress)
    val save: () -> Unit = remember(player) {
        {
            if (player.currentMediaItem != null) {
                saveProgress.value?.invoke(player.currentPosition, player.duration, player.playbackState)
            }
        }
    }
    DisposableEffect(lifecycleOwner, player) {
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_PAUSE) save() }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val playingChanged = rememberUpdatedState(onPlayingChanged)
    val leave = rememberUpdatedState(onLeave)
    DisposableEffect(player) {
        // Playing or paused (not a stall while buffering: play-when-ready still holds then).
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying || !player.playWhenReady) {
                    playingChanged.value?.invoke(isPlaying, player.currentPosition, player.duration, player.playbackState)
                }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // A stream the player cannot play (a refused or broken source) goes to the route's failover.
    val streamFailed = rememberUpdatedState(onStreamFailed)
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                player.currentMediaItem?.localConfiguration?.uri?.toString()?.let { streamFailed.value?.invoke(it) }
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    // A stream that stalls goes there too (StallTracker's long stall): once it has played, a
    // sample each second; buffering while it should play for LONG_STALL_MS gives the source up.
    LaunchedEffect(player, streamUrl) {
        if (streamUrl == null) return@LaunchedEffect
        var started = false
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) started = true
            }
        }
        player.addListener(listener)
        var stallStartMs: Long? = null
        try {
            while (true) {
                delay(1000L)
                val nowMs = SystemClock.elapsedRealtime()
                if (!started || !player.playWhenReady || player.playbackState != Player.STATE_BUFFERING) {
                    stallStartMs = null
                    continue
                }
                val since = stallStartMs ?: nowMs.also { stallStartMs = it }
                if (nowMs - since >= LONG_STALL_MS) {
                    player.currentMediaItem?.localConfiguration?.uri?.toString()?.let { streamFailed.value?.invoke(it) }
                    break
                }
            }
        } finally {
            player.removeListener(listener)
        }
    }
    DisposableEffect(player) {
        onDispose {
            save()
            if (player.currentMediaItem != null) resumeAt.set(player.currentPosition to player.playWhenReady)
            if (player.currentMediaItem != null) leave.value?.invoke(player.currentPosition, player.duration, player.playbackState)
            playerViewRef.get()?.takeIf { it.player === player }?.player = null
            player.release()
        }
    }
    LaunchedEffect(player, streamUrl, subtitles) {
        if (streamUrl != null) {
            if (player.currentMediaItem != null) resumeAt.set(player.currentPosition to player.playWhenReady)
            val resume = resumeAt.get()
            val started = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            // As TrackSelectionApplier gathers them: one configuration per subtitle URL.
            val configurations = subtitles.asSequence()
                .filter { it.url.isNotBlank() }
                .mapNotNull { subtitleConfiguration(it) }
                .distinctBy { it.uri }
                .toList()
            prepareStream(player, streamUrl, resume?.first ?: startPositionMs ?: 0L, started && resume?.second != false, configurations)
        }
    }
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        if (streamUrl != null) {
            // The subtitle style is the profile's [subtitleLook] (the settings' subtitle_size,
            // subtitle_color, subtitle_style, subtitle_offset, subtitle_stylized; their defaults
            // "Medium", "White", "Bold", "Bottom", true).
            // Keyed on the player: one built again (AI subtitles set up) gets a view of its own.
            key(player, subtitleLook) {
                val factory = remember(player, subtitleLook) {
                    PlayerViewFactory(player, playerViewRef, resizeMode, subtitleLook.size, subtitleLook.color,
                        subtitleLook.style, subtitleLook.offset, subtitleLook.stylized)
                }
                AndroidView(factory = factory, modifier = Modifier.fillMaxSize())
            }
            PlayerCastEntry(player, streamUrl, title, Modifier.align(Alignment.TopEnd).padding(top = 24.dp, end = 24.dp))
            SkipIntroButton(player, skipIntervals, Modifier.align(Alignment.BottomEnd).padding(end = 48.dp, bottom = 32.dp))
            if (nextEpisode != null) {
                NextEpisodeOverlay(player, nextEpisode, Modifier.align(Alignment.BottomEnd).padding(end = 48.dp, bottom = 32.dp))
            }
            if (onSubtitlePicked != null && (subtitles.isNotEmpty() || onAiSubtitlePicked != null)) {
                SubtitlePicker(subtitles, aiSubtitles != null, onSubtitlePicked, onAiSubtitlePicked,
                    Modifier.align(Alignment.TopEnd).padding(end = 48.dp, top = 32.dp))
            }
            val toast = aiSubtitles?.toast?.collectAsState()?.value
            if (aiSubtitles != null && toast != null) {
                PlayerToast(toast, MessageType.ERROR, true, 5000L) { aiSubtitles.toast.value = null }
            }
        }
    }
}

/** StallTracker's long stall: a stall this long after playback started switches the source. */
internal const val LONG_STALL_MS = 15_000L

/**
 * The screen's player: a DefaultTrackSelector, which the source preparation reads back through
 * `player.trackSelector` to set its decoder parameters. With [aiSubtitles] its renderers come from
 * [TrackRendererFactory] (text through the translation cache).
 */
internal fun buildPlayer(context: Context, aiSubtitles: AiSubtitleTranslation? = null): ExoPlayer {
    val builder = if (aiSubtitles == null) ExoPlayer.Builder(context)
    else ExoPlayer.Builder(context, TrackRendererFactory(context, aiSubtitles.cache, aiSubtitles.scope))
    return builder.setTrackSelector(DefaultTrackSelector(context)).build()
}

/**
 * Sets [url] on [player] and prepares it: playback is held off while the source is swapped, a
 * [resumePositionMs] of zero or below starts at the default position, and playback starts only
 * when [started] (the screen's lifecycle is at least STARTED).
 */
internal fun prepareStream(
    player: ExoPlayer,
    url: String,
    resumePositionMs: Long,
    started: Boolean,
    subtitles: List<SubtitleConfiguration> = emptyList(),
) {
    runCatching { player.playWhenReady = false }
    val mediaItem = PlaybackUtils.buildMediaSource(url, subtitles).buildUpon().setMediaId(url).build()
    if (resumePositionMs > 0L) {
        player.setMediaItem(mediaItem, resumePositionMs)
    } else {
        player.setMediaItem(mediaItem)
    }
    player.playWhenReady = started
    player.prepare()
}

/**
 * Picks the subtitle track [selection] names, as TrackSelectionApplier applies an explicit choice:
 * text overrides are cleared and text (track type 3) enabled; the override is added only when the
 * group index is in range and points at a text group, otherwise the player chooses.
 */
internal fun selectSubtitle(player: Player, selection: SubtitleSelection) {
    val groups = player.currentTracks.groups
    val params = player.trackSelectionParameters.buildUpon()
        .clearOverridesOfType(3)
        .setTrackTypeDisabled(3, false)
    if (selection.groupIndex in groups.indices && groups[selection.groupIndex].type == 3) {
        val group = groups[selection.groupIndex].mediaTrackGroup
        params.addOverride(TrackSelectionOverride(group, ImmutableList.of(selection.trackIndex)))
    }
    player.trackSelectionParameters = params.build()
}
