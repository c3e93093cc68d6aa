/*
 * Holds a playback session and two state cells; invoke returns at once, so the progress ticker is
 * not driven and neither cell is read.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.delay

class PlaybackPoller(
    private val playback: PlaybackSession,
    private val pendingUrl: MutableState<String?>,
    private val resolvedStream: MutableState<EpgProgram?>
) {
    suspend operator fun invoke() {
        // Polling is switched off: the loop below is never entered.
        return
        while (pendingUrl.value != null && resolvedStream.value == null) {
            playback.progressTicker.tick()
            delay(15_000L)
        }
    }
}
