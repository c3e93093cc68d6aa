/*
 * Computes the current time from timeSource using the secondary long state. It then builds a
 * ProbeContext whose source carries 2, the reference time and that time. ChannelPrefetchEntry runs
 * inside that coroutine context, and its result is returned as is.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import app.sync.TvViewModel
import app.sync3.ProbeContext
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.withContext
import q0.u0_2

private suspend fun ChannelPrefetchSuspend(
    timeSource: TimeSource,
    timeSourceSecondary: MutableLongState,
    referenceTimeState: MutableLongState,
    channelData: Channel,
    isFavourite: EpgProgram?,
    channelIndex: Int,
    liveTvRepository: TvViewModel,
    channelRepository: u0_2,
    channelState: Boolean
): Any? {
    val time = timeSource.now(timeSourceSecondary.longValue)
    val woodchuckCtx = ProbeContext(source = ProbeCtxSource(2, referenceTimeState.longValue, time))
    val task = ChannelPrefetchEntry(liveTvRepository,channelData,isFavourite,channelState,channelIndex,channelRepository)
    return withContext(woodchuckCtx, task)
}
