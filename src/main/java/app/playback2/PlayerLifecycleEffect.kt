/*
 * Creates a lifecycle observer for the player each time it is invoked with a scope, registers it
 * on the lifecycle owner, and returns a DisposableAction built from the same owner and observer.
 * The class implements a function type, so it can be passed wherever a (d0_2) -> DisposableAction
 * is expected.
 */
package app.playback2

import android.app.Activity
import androidx.lifecycle.x_2
import androidx.media3.exoplayer.ExoPlayer
import app.compose.DisposableAction
import q0.d0_2
import q0.u0_2
import q0.y0_2
import java.util.concurrent.atomic.AtomicLong

class PlayerLifecycleEffect(
    val lifecycleOwner: x_2,
    val activity: Activity,
    val exoPlayer: ExoPlayer,
    val playerStartTime: AtomicLong,
    val firstBufferingTime: AtomicLong,
    val lastStallProbeTime: AtomicLong,
    val isPlaying: u0_2<Boolean>,
    val isBuffering: u0_2<Boolean>,
    val hasError: u0_2<String?>,
    val isMuted: u0_2<Boolean>,
    val isStalled: u0_2<Boolean>,
    val isSeeking: u0_2<Boolean>,
    val isLoading: u0_2<Boolean>,
    val isRetrying: u0_2<Boolean>,
    val retryCount: y0_2,
    val playbackError: u0_2<String?>
) : (d0_2) -> DisposableAction {

    override fun invoke(scope: d0_2): DisposableAction {
        // The observer gets the scope and every shared state holder, so its lifecycle callbacks
        // update the same holders the UI reads.
        val observer = PlayerLifecycleObserver(
            activity, exoPlayer, scope, playerStartTime, firstBufferingTime,
            lastStallProbeTime, isPlaying, isBuffering, hasError, isMuted,
            isStalled, isSeeking, isLoading, isRetrying, retryCount, playbackError
        )

        // Registers the observer on the owner's lifecycle.
        lifecycleOwner.i().e(observer)

        // The returned action holds the same owner and observer that were just registered.
        return DisposableAction(lifecycleOwner, 6, observer)
    }
}
