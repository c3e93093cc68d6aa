/*
 * Wraps one channel tune request as a suspending function value that can be launched later,
 * forwarding its captured values to the view model's tuneChannel and returning its result
 * unchanged.
 */
package app.livetv

import androidx.compose.runtime.State
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope

class ChannelHealthProbe(
    val liveChannelRepo: TvViewModel,
    val channelEntry: Channel,
    val healthRecord: EpgProgram?,
    val autoDetect: Boolean,
    val tuneIndex: Int,
    val channelKeyState: State<String?>
) : suspend (CoroutineScope) -> Any? {
    /**
     * The last argument is true only when no EpgProgram was supplied and channelKeyState currently
     * holds this channel's id; the state is read at invocation, not at construction.
     */
    override suspend fun invoke(
        scope: CoroutineScope
    ): Any? { return liveChannelRepo.tuneChannel(channelEntry, healthRecord, autoDetect, tuneIndex, healthRecord == null && channelKeyState.value == channelEntry.id) }
}
