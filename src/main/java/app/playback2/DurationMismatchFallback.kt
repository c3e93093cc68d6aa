/*
 * Waits eight seconds, then plays the stream only if that same stream is still pending and the
 * gate is inactive. It clears the gate UI, passes any held status text to the view model and
 * applies the stream at the stored position.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import app.core.Redactor
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Plays the stream anyway if the duration-mismatch gate is still pending after the wait.
class DurationMismatchFallback(
  val stream: Stream2,
  val viewModel: PlayerViewModel,
  val pendingStream: MutableState<Stream2?>,
  val gateState: MutableState<Boolean>,
  val gateVisible: MutableState<Boolean>,
  val gateMessage: MutableState<String?>,
  val dimState: MutableState<Boolean>,
  val pendingStatus: MutableState<String?>,
  val positionMs: MutableState<Long>,
) : suspend CoroutineScope.() -> Unit
{
  override suspend operator fun invoke(e: CoroutineScope)
  {
    delay(8000L) // 8s fallback
    // Identity comparison makes this a no-op once a newer stream is pending or the pending one was
    // cleared.
    if (pendingStream.value === stream && !PlaybackUtils.readActiveState(gateState))
    {
      pendingStream.value = null
      gateVisible.value = false
      gateMessage.value = null
      PlaybackUtils.setDimmed(dimState, false)
      // Held status is pushed before it is cleared, so the text is not lost.
      pendingStatus.value?.let { viewModel.setStatusText(it) }
      pendingStatus.value = null
      Redactor.redactMessage("duration_mismatch gate fallback_after_wait")
      viewModel.applyStream(stream, positionMs.value)
    }
  }
}
