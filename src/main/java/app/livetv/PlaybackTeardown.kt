package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

/**
 * Unless [w] is set, clears focus and gives it to [x], then returns it to [s]
 * one frame later.
 */
suspend fun PlaybackTeardown(
    s: FocusRequester?,
    t: PlaybackTarget?,
    u: String?,
    v: FocusManager,
    w: MutableState<Boolean>,
    x: FocusRequester
) {
    if (t == null || u == null) {
        return
    }
    val target = s ?: return
    if (w.value) {
        return
    }
    // w may be set during this wait, so it is checked again after.
    delay(120L)
    if (w.value) {
        return
    }
    v.clearFocus(force = true)
    // requestFocus throws when the requester is not attached.
    runCatching { x.requestFocus() }
    // One frame passes so the focus move to x lands before focus returns.
    withFrameNanos { }
    runCatching { target.requestFocus() }
}
