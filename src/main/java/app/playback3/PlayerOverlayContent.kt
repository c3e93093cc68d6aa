package app.playback3

import android.content.Context
import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.api.LocalTraktStore
import com.zenvaria.tv.data.api.StreamTracker
import com.zenvaria.tv.data.api.TrailerPlaybackSource
import java.util.concurrent.atomic.AtomicLong
import app.livetv.PlayerActions
import app.sync3.UpdateComposables
import androidx.compose.foundation.layout.fillMaxSize

/**
 * Each block below rebuilds its stored value only when one of its key checks reports a change or
 * the slot read back equals `empty`; otherwise the earlier instance is reused.
 */
class PlayerOverlayContent(
    val videoUrl: String,
    val showControls: Boolean,
    val volume: Float,
    val context: Context,
    val repeatEnabled: Boolean,
    val positionState: androidx.compose.runtime.MutableState,
    val durationState: androidx.compose.runtime.MutableState,
    val seekOffset: Long,
    val repository: LocalTraktStore,
    val bufferingState: androidx.compose.runtime.MutableState,
    val errorState: androidx.compose.runtime.MutableState,
    val loadingState: androidx.compose.runtime.MutableState,
    val callbacks: DefaultGenres,
    val index: Int,
    val itemState: androidx.compose.runtime.MutableState,
    val trackState: androidx.compose.runtime.MutableState,
    val qualityState: androidx.compose.runtime.MutableState,
    val subtitleState: androidx.compose.runtime.MutableState,
    val audioState: androidx.compose.runtime.MutableState,
    val speedState: androidx.compose.runtime.MutableState,
) : (AnimatedVisibilityScope, androidx.compose.runtime.Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        composer: androidx.compose.runtime.Composer,
        changed: Int,
    ) {
        // Player instance, recreated when the url or the key flag changes.
        composer.startReplaceGroup(-1137882868)
        val url = videoUrl
        // Non-short-circuit `or`, so every key check runs on every pass, even after an earlier one
        // has already reported a change.
        val playerKeysChanged = composer.changed(url) or composer.changed(showControls)
        var rememberedPlayer = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        val ctx = context
        // Later key checks test repeatMode != 0, which is the same as repeatEnabled.
        val repeatMode = if (repeatEnabled) 1 else 0
        // The `empty` comparison also covers the pass where nothing has been stored yet, so a
        // player always exists before the cast below.
        if (playerKeysChanged || rememberedPlayer === empty) {
            val trackSelector = androidx.media3.exoplayer.trackselection.DefaultTrackSelector(ctx)
            val parametersBuilder = trackSelector.parameters.buildUpon()
            parametersBuilder.y = true
            parametersBuilder.F = true
            trackSelector.setParameters(parametersBuilder.build())
            val builder = androidx.media3.exoplayer.ExoPlayer.Builder(ctx)
            builder.setTrackSelector(trackSelector)
            val loadControlBuilder = androidx.media3.exoplayer.DefaultLoadControl.Builder()
            loadControlBuilder.setBufferDurationsMs(3500, 15000, 650, 1200)
            loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true)
            builder.setLoadControl(loadControlBuilder.build())
            androidx.media3.common.util.Assertions.checkState(!builder.buildCalled)
            builder.t = 250L
            val exoPlayer = builder.build()
            rememberedPlayer = exoPlayer
            exoPlayer.setRepeatMode(repeatMode)
            exoPlayer.setPlayWhenReady(true)
            composer.updateRememberedValue(rememberedPlayer)
        }
        // The cast throws if the slot holds anything other than an ExoPlayer.
        val player = rememberedPlayer as ExoPlayer
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1137826824)
        val playerChanged = composer.changed(player)
        var rememberedCallbacks = composer.rememberedValue()
        if (playerChanged || rememberedCallbacks === empty) {
            val firstAction = PlayerActions(player, 2)
            val secondAction = PlayerActions(player, 3)
            rememberedCallbacks = PlayerCallbacks(firstAction, secondAction)
            composer.updateRememberedValue(rememberedCallbacks)
        }
        val playerCallbacks = rememberedCallbacks as PlayerCallbacks
        composer.endReplaceGroup()
        val latestCallbacks = androidx.compose.runtime.rememberUpdatedState(playerCallbacks, composer)

        // No key check here: this holder is created once and survives player changes, unlike the
        // trackers array further down.
        composer.startReplaceGroup(-1137816301)
        var rememberedAttached = composer.rememberedValue()
        if (rememberedAttached === empty) {
            // A one-element array acts as a mutable cell that both view binders share.
            rememberedAttached = arrayOfNulls<PlayerCallbacks>(1)
            composer.updateRememberedValue(rememberedAttached)
        }
        val attachedCallbacks = rememberedAttached as Array<PlayerCallbacks?>
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1137807724)
        val playerChangedForFrames = composer.changed(player)
        var rememberedFrameTime = composer.rememberedValue()
        if (playerChangedForFrames || rememberedFrameTime === empty) {
            // Seeded with the current elapsedRealtime, so an age computed from it starts near zero
            // rather than at the whole uptime.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val frameTime = AtomicLong(elapsedRealtime)
            rememberedFrameTime = frameTime
            val frameListener = FrameTimeListener(frameTime)
            // Throws ClassCastException if the player is not a androidx.media3.exoplayer.ExoPlayer.
            val playerImpl = player as androidx.media3.exoplayer.ExoPlayer
            // Hands the listener to the player as a message of type 7.
            playerImpl.setVideoFrameMetadataListener(frameListener)
            composer.updateRememberedValue(rememberedFrameTime)
        }
        val lastFrameTime = rememberedFrameTime as AtomicLong
        composer.endReplaceGroup()

        composer.startReplaceGroup(-1137798247)
        val playerChangedForTrackers = composer.changed(player)
        var rememberedTrackers = composer.rememberedValue()
        // Reset to a fresh empty array whenever the player changes, so trackers never outlive the
        // player they were built for.
        if (playerChangedForTrackers || rememberedTrackers === empty) {
            rememberedTrackers = arrayOfNulls<StreamTracker>(1)
            composer.updateRememberedValue(rememberedTrackers)
        }
        val trackers = rememberedTrackers as Array<StreamTracker?>
        composer.endReplaceGroup()

        val volume = this.volume
        composer.startReplaceGroup(-1137793789)
        val volumeKeysChanged = composer.changedInstance(player) or composer.changed(volume)
        var rememberedVolumeEffect = composer.rememberedValue()
        // The effect captures player and volume, so it is rebuilt whenever either key changes and
        // never runs with stale values.
        if (volumeKeysChanged || rememberedVolumeEffect === empty) {
            rememberedVolumeEffect = VolumeEffect(player, volume, null)
            composer.updateRememberedValue(rememberedVolumeEffect)
        }
        val volumeEffect = rememberedVolumeEffect as Function2<*, *, *>
        composer.endReplaceGroup()
        androidx.compose.runtime.LaunchedEffect(volume, volumeEffect, composer)

        val itemHolder: androidx.compose.runtime.State = itemState
        val item = itemHolder.value as TrailerPlaybackSource?
        val trackIndex = UpdateComposables.intStateValue(trackState)
        composer.startReplaceGroup(-1137786581)
        val sourceKeysChanged = composer.changedInstance(player) or composer.changedInstance(trackers) or composer.changedInstance(lastFrameTime) or
            composer.changedInstance(ctx)
        var rememberedSourceEffect = composer.rememberedValue()
        // The effect reads itemState, trackState and qualityState when it runs, not when it is
        // built, so those states are not keys here.
        if (sourceKeysChanged || rememberedSourceEffect === empty) {
            rememberedSourceEffect = SourceLoadEffect(
                player, trackers, lastFrameTime, context, itemState, trackState, qualityState, null,
            )
            composer.updateRememberedValue(rememberedSourceEffect)
        }
        val sourceEffect = rememberedSourceEffect as Function2<*, *, *>
        composer.endReplaceGroup()
        androidx.compose.runtime.LaunchedEffect(item, trackIndex, url, sourceEffect, composer)

        val itemForPlayback = itemHolder.value as TrailerPlaybackSource?
        val trackIndexForPlayback: Int = (trackState.value as Number).toInt()
        composer.startReplaceGroup(-1137673755)
        // Any change to player, callbacks, trackers, frame clock, url or repeat flag rebuilds the
        // effect, and so do the identities of the position and duration states.
        val playbackKeysChanged = composer.changedInstance(playerCallbacks) or composer.changedInstance(trackers) or composer.changedInstance(player) or
            composer.changedInstance(lastFrameTime) or composer.changed(url) or composer.changed(repeatMode != 0)
        val position = positionState
        val playbackKeysWithPosition = playbackKeysChanged or composer.changed(position)
        val duration = durationState
        val playbackKeysWithDuration = playbackKeysWithPosition or composer.changed(duration)
        var rememberedPlaybackEffect = composer.rememberedValue()
        val audio = audioState
        if (playbackKeysWithDuration || rememberedPlaybackEffect === empty) {
            val playbackEffect = PlaybackStateEffect(
                playerCallbacks, trackers, player, lastFrameTime, videoUrl, repeatEnabled, itemState, trackState,
                subtitleState, audio, position, duration, null,
            )
            composer.updateRememberedValue(playbackEffect)
            rememberedPlaybackEffect = playbackEffect
        }
        val playbackEffect = rememberedPlaybackEffect as Function2<*, *, *>
        composer.endReplaceGroup()
        androidx.compose.runtime.LaunchedEffect(itemForPlayback, trackIndexForPlayback, url, playbackEffect, composer)

        val itemForProgress = itemHolder.value as TrailerPlaybackSource?
        val trackIndexForProgress: Int = (trackState.value as Number).toInt()
        composer.startReplaceGroup(-1137615257)
        // seekOffset is captured by value, so a new offset needs a new effect.
        val progressKeysChanged = composer.changed(seekOffset) or composer.changedInstance(player)
        val repo = repository
        val progressKeysWithRepo = progressKeysChanged or composer.changedInstance(repo) or composer.changed(url)
        val buffering = bufferingState
        val progressKeysWithBuffering = progressKeysWithRepo or composer.changed(buffering) or composer.changed(position)
        val error = errorState
        val progressKeysWithError = progressKeysWithBuffering or composer.changed(error)
        val loading = loadingState
        val progressKeysWithLoading = progressKeysWithError or composer.changed(loading)
        var rememberedProgressEffect = composer.rememberedValue()
        if (progressKeysWithLoading || rememberedProgressEffect === empty) {
            rememberedProgressEffect = ProgressSyncEffect(
                seekOffset, player, repository, videoUrl, itemState, trackState, subtitleState, speedState,
                buffering, audio, position, errorState, loading, null,
            )
            composer.updateRememberedValue(rememberedProgressEffect)
        }
        val progressEffect = rememberedProgressEffect as Function2<*, *, *>
        composer.endReplaceGroup()
        androidx.compose.runtime.LaunchedEffect(itemForProgress, trackIndexForProgress, url, progressEffect, composer)

        val lifecycleOwner = composer.consume(LocalLifecycleOwner) as androidx.lifecycle.LifecycleOwner
        composer.startReplaceGroup(-1137576668)
        val lifecyclePlayerKeys = composer.changedInstance(playerCallbacks) or composer.changedInstance(player)
        // This effect captures the most state of any block, so a change to any of these keys
        // rebuilds it.
        val lifecycleKeysChanged = composer.changed(url) or lifecyclePlayerKeys or composer.changed(repeatMode != 0) or
            composer.changed(position) or composer.changed(duration) or composer.changedInstance(lastFrameTime) or composer.changedInstance(trackers) or
            composer.changedInstance(repo) or composer.changed(buffering) or composer.changed(error) or composer.changed(loading) or
            composer.changed(callbacks) or composer.changedInstance(lifecycleOwner)
        var rememberedLifecycleEffect = composer.rememberedValue()
        if (lifecycleKeysChanged || rememberedLifecycleEffect === empty) {
            val lifecycleEffect = LifecycleEffect(
                player, lifecycleOwner, callbacks, playerCallbacks, videoUrl, repeatEnabled, trackState,
                subtitleState, itemState, audio, position, duration, lastFrameTime, trackers, repository,
                qualityState, speedState, buffering, errorState, loading,
            )
            composer.updateRememberedValue(lifecycleEffect)
            rememberedLifecycleEffect = lifecycleEffect
        }
        val lifecycleEffect = rememberedLifecycleEffect as Function1<*, *>
        composer.endReplaceGroup()
        androidx.compose.runtime.DisposableEffect(lifecycleOwner, player, lifecycleEffect, composer)

        val modifier = i8.r_2.k(androidx.compose.ui.Modifier.fillMaxSize(1.0f))
        composer.startReplaceGroup(-1137362922)
        val playerChangedForFactory = composer.changedInstance(player)
        val index = this.index
        // Both binders are PlayerViewBinder, but here index comes second; the update binder passes
        // index fourth, which selects the other constructor.
        val factoryKeysChanged = playerChangedForFactory or composer.changed(index) or composer.changedInstance(attachedCallbacks) or
            composer.changedInstance(playerCallbacks) or composer.changed(latestCallbacks)
        var rememberedFactory = composer.rememberedValue()
        if (factoryKeysChanged || rememberedFactory === empty) {
            val viewFactory = PlayerViewBinder(player, index, attachedCallbacks, playerCallbacks, latestCallbacks)
            composer.updateRememberedValue(viewFactory)
            rememberedFactory = viewFactory
        }
        val viewFactory = rememberedFactory as Function1<*, *>
        composer.endReplaceGroup(); composer.startReplaceGroup(-1137329012); val updateKeysChanged = composer.changed(latestCallbacks) or
            composer.changedInstance(player) or composer.changedInstance(attachedCallbacks) or composer.changedInstance(playerCallbacks) or composer.changed(index)
        var rememberedUpdate = composer.rememberedValue()
        if (updateKeysChanged || rememberedUpdate === empty) {
            val viewUpdate = PlayerViewBinder(player, attachedCallbacks, playerCallbacks, index, latestCallbacks)
            composer.updateRememberedValue(viewUpdate)
            rememberedUpdate = viewUpdate
        }
        val viewUpdate = rememberedUpdate as Function1<*, *>
        composer.endReplaceGroup()
        androidx.compose.ui.viewinterop.AndroidView(viewFactory, modifier, viewUpdate, composer, 48, 0)
    }
}
