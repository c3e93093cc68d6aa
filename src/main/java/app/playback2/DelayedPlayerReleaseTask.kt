/*
 * After a 650 ms wait, restarts the player by stopping it, preparing it again and setting
 * play-when-ready to startPlaying. It does this only if stale is unset, remoteLabel is false, the
 * UI state has an error and option still equals remote.
 */
package app.playback2

import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicBoolean

class DelayedPlayerReleaseTask(
    private val stale: AtomicBoolean,
    private val remote: String,
    private val remoteLabel: androidx.compose.runtime.MutableState<*>,
    private val state: androidx.compose.runtime.MutableState<*>,
    private val option: androidx.compose.runtime.MutableState<*>,
    private val releasePlayer: androidx.media3.exoplayer.ExoPlayer,
    private val startPlaying: Boolean,
) {
    suspend fun invoke() {
        delay(650L)
        // All four conditions are read after the delay, so a change during the wait skips the
        // restart.
        if (!stale.get() && !(remoteLabel.value as Boolean) &&
            (this@DelayedPlayerReleaseTask.state.value as PlayerUiState).error != null &&
            (option.value as String?) == remote
        ) {
            // Exceptions from the three player calls are discarded.
            runCatching {
                releasePlayer.stop()
                releasePlayer.prepare()
                releasePlayer.setPlayWhenReady(startPlaying)
            }
        }
    }
}
