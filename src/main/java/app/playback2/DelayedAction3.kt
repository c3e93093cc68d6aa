package app.playback2

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Requests focus after a short delay. A failed focus request is ignored.
 */
class DelayedAction3(val action: FocusRequester) : suspend (CoroutineScope) -> Unit
{
  // Any exception from the focus request is swallowed, so this coroutine never fails.
  override suspend operator fun invoke(e: CoroutineScope)
  {
    delay(120L)
    runCatching { action.requestFocus() }
  }
}
