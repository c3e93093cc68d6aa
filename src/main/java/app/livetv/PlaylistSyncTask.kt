package app.livetv

import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext

/** Returns the count loaded for the selected source, or 0 when the repository reports it as not ready. */
suspend fun PlaylistSyncTask(r: LiveTvWindowControllerInput): Int {
    val state = r.state
    val repository = r.liveTvWindowRepository
    val selectedId = r.selectedProviderId
    // "all" means no single provider, so null is passed instead.
    val key = repository.resolveSourceKey(state.source, if (selectedId == "all") null else selectedId)
    // Readiness is checked per source, not per provider.
    if (!repository.isSourceReady(state.source)) {
        return 0
    }
    // The count runs on the IO dispatcher.
    return withContext(LiveTvDispatchers.ioDispatcher) { LoadCountJob(key, repository) }
}
