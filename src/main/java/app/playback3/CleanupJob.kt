package app.playback3

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/** When [enabled], waits one frame and then requests focus; a failed request is ignored. */
internal suspend fun CoroutineScope.CleanupJob(enabled: Boolean, onFinish: FocusRequester) {
    if (!enabled) return
    // Waits one frame first, because requesting focus before the target is composed can throw.
    withFrameNanos { }
    runCatching { onFinish.requestFocus() }
}
