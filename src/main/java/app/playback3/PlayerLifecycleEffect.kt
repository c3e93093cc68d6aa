/*
 * Wires an ExoPlayer into a Compose DisposableEffect. When the effect starts, it creates a
 * PlayerEventListener that writes player events into the many MutableState holders, and a
 * PlayerLifecycleObserver tied to the LifecycleOwner. It then registers both and publishes the
 * player into the optional PlaybackState. Everything needed later is handed to the returned
 * DescriptorException, which acts as the effect's disposal result.
 */
package app.playback3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.api.LocalTraktStore
import com.zenvaria.tv.data.api.StreamTracker
import java.util.concurrent.atomic.AtomicLong

/**
 * Body of the player's DisposableEffect: attaches the player listener and the lifecycle
 * observer, and returns the result that is used when the effect is disposed.
 */
class PlayerLifecycleEffect(
    val player: ExoPlayer,
    val lifecycleOwner: LifecycleOwner,
    val playerHolder: PlaybackState?,
    val playbackController: PlaybackSession,
    val streamUrl: String,
    val autoPlay: Boolean,
    val isPlayingState: MutableState<Boolean>,
    val isBufferingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val progressState: MutableState<Long>,
    val speedState: MutableState<Float>,
    val volumeState: MutableState<Float>,
    val lastUpdateTime: AtomicLong,
    val streams: Array<StreamTracker>,
    val trackSelector: LocalTraktStore,
    val subtitleState: MutableState<Any?>,
    val audioState: MutableState<Any?>,
    val qualityState: MutableState<Any?>,
    val sizeState: MutableState<Any?>,
    val seekState: MutableState<Any?>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Compose calls this once each time the effect enters composition or its keys change. Each
     * call builds a fresh listener and observer, so the registrations of one run belong to the
     * result that run returns.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The listener receives every state holder and the track selector, so UI state is updated
        // from player callbacks rather than read from the player directly.
        val listener = PlayerEventListener(playbackController = playbackController, exoPlayer = player, streamUrl = streamUrl, autoPlay = autoPlay, isPlayingState = isPlayingState, isBufferingState = isBufferingState, errorState = errorState, progressState = progressState, speedState = speedState, volumeState = volumeState, lastUpdateTime = lastUpdateTime, streams = streams, trackSelector = trackSelector, subtitleState = subtitleState, sizeState = sizeState, audioState = audioState, qualityState = qualityState, seekState = seekState)
        val lifecycleEventObserver = PlayerLifecycleObserver(player, playerHolder, isPlayingState)

        // The listener is attached before the possible pause below, so it is already registered
        // when that pause changes the player state.
        player.addListener(listener)
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)
        // Pause while the lifecycle has not reached RESUMED yet.
        if (lifecycleOwner.lifecycle.currentState < Lifecycle.State.RESUMED) {
            // Pausing here stops playback when the effect starts before the screen is resumed, for
            // example while it is only started.
            player.pause()
        }
        // The safe call skips the publish when no PlaybackState was supplied.
        playerHolder?.positionState?.value = player

        // The owner, the observer, the listener and the player all go to the result object, so
        // that it can act on the same instances registered above.
        return DescriptorException(lifecycleOwner = lifecycleOwner, lifecycleEventObserver = lifecycleEventObserver, player = player, listener = listener, playerHolder = playerHolder, playbackController = playbackController, speedState = speedState)
    }
}
