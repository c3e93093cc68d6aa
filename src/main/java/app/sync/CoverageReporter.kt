package app.sync

import com.zenvaria.tv.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Computes the complete-EPG ratio of the channel list off the main
// thread and passes it on to prefetchIfNeeded together with the
// caller's arguments.
internal suspend fun TvViewModel.reportCoverage(
    state: ChannelSnapshot,
    channelList: List<Channel>,
    force: Boolean,
    loading: Boolean,
    ids: Collection<String>,
    coverageHint: Float,
    nowMs: Long
) {
    // The ratio query runs on the IO dispatcher; its Double result is narrowed to Float for
    // prefetchIfNeeded.
    val ratio = withContext(Dispatchers.IO) {
        iptvRepository.getCompleteChannelEpgRatio(channelList)
    }
    prefetchIfNeeded(
        state,
        channelList,
        force,
        loading,
        ids,
        coverageHint,
        nowMs,
        ratio.toFloat()
    )
}
