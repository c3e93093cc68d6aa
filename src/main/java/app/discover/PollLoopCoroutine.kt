package app.discover

import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Retries the focus request a few times, a frame apart, until the target can take it.
internal suspend fun CoroutineScope.pollLoop(
    loadAtEnd: androidx.compose.runtime.MutableState<Boolean>,
    onLoadMore: androidx.compose.ui.platform.SoftwareKeyboardController?,
    listState: androidx.compose.ui.focus.FocusRequester,
) {
    // Does nothing unless loadAtEnd is set.
    if (!loadAtEnd.value) return
    repeat(3) { attempt ->
        withFrameNanos { }
        // A failed request is swallowed so that later attempts still run.
        runCatching { listState.requestFocus() }
        withFrameNanos { }
        (onLoadMore as androidx.compose.ui.platform.SoftwareKeyboardController?)?.show()
        // There is no wait after the third attempt.
        if (attempt < 2) delay(120L)
    }
}
