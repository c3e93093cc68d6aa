/*
 * Starts a group-loading job on the view model when the snapshot is enabled and ready but has no
 * items. It stops instead if a repository check on the IO dispatcher returns true, or if the live
 * UI state has since gained items or stopped being enabled or ready. It also stops when a group
 * job is already active. A started job is stored on the view model, and a completion handler is
 * then attached to it.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import app.sync.ChannelSnapshot
import app.sync.JobCompletionHandler
import app.sync.LiveScreenCheck
import app.sync.TvViewModel
import com.zenvaria.tv.data.repository.getLiveTvIoDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EpgRefreshCheck(
    private val channelSource: ChannelSnapshot,
    private val channelState: TvViewModel,
    private val repository: LiveTvCache
) {
    suspend fun invokeSuspend() {
        val source = channelSource
        if (!source.enabled || !source.isReady() || source.content.items().isNotEmpty()) return
        if (withContext(getLiveTvIoDispatcher(), SourceLoader2(repository, source, null))) return
        val current = channelState.uiState.value
        if (!current.enabled || !current.isReady() || current.content.items().isNotEmpty()) return

        if (channelState.groupJob?.isActive == true) return
        channelState.groupJob = channelState.viewModelScope.launch(
            block = LiveScreenCheck(channelState, null)
        ).also { job ->
            job.invokeOnCompletion(JobCompletionHandler(channelState, job, 1))
        }
    }
}
