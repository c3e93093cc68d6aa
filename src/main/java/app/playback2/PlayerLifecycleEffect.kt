package app.playback2

import android.app.Activity
import androidx.lifecycle.LifecycleOwner as x_2
import androidx.media3.exoplayer.ExoPlayer
import app.compose.DisposableAction
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import java.util.concurrent.atomic.AtomicLong

/**
 * Each invoke builds a fresh observer bound to the given scope and to the shared player state held
 * here.
 */
class PlayerLifecycleEffect(
    val lifecycleOwner: x_2,
    val activity: Activity,
    val exoPlayer: ExoPlayer,
    val playerStartTime: AtomicLong,
    val firstBufferingTime: AtomicLong,
    val lastStallProbeTime: AtomicLong,
    val isPlaying: MutableState<Boolean>,
    val isBuffering: MutableState<Boolean>,
    val hasError: MutableState<String?>,
    val isMuted: MutableState<Boolean>,
    val isStalled: MutableState<Boolean>,
    val isSeeking: MutableState<Boolean>,
    val isLoading: MutableState<Boolean>,
    val isRetrying: MutableState<Boolean>,
    val retryCount: MutableIntState,
    val playbackError: MutableState<String?>
) : (DisposableEffectScope) -> DisposableAction {

    override fun invoke(scope: DisposableEffectScope): DisposableAction {
        val observer = PlayerLifecycleObserver(
            activity, exoPlayer, scope, playerStartTime, firstBufferingTime,
            lastStallProbeTime, isPlaying, isBuffering, hasError, isMuted,
            isStalled, isSeeking, isLoading, isRetrying, retryCount, playbackError
        )

        // Registers the observer on the owner's lifecycle.
        lifecycleOwner.lifecycle.addObserver(observer)

        // The returned action holds the owner and the same observer instance that was registered
        // above.
        return DisposableAction(lifecycleOwner, 6, observer)
    }
}
