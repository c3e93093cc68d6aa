/*
 * Holds two suspend helpers. The first resolves candidate streams and then picks one, running both
 * steps through QueryExecutor in order. The second loads live TV categories on the live TV IO
 * dispatcher from the controller input's settings.
 */
package app.playback2

import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.QueryExecutor
import com.zenvaria.tv.data.repository.StorageMode
import kotlinx.coroutines.withContext
import app.livetv.LiveTvOverlayState
import app.livetv.LiveTvWindowControllerInput
import livetv.loadCategories

internal suspend fun PlayerViewModel.fetchTranslations(
    sessionId: String,
    candidates: List<Stream2>
): Pair<List<Stream2>, Stream2?> {
    // Two passes through the executor: resolve the candidates, then pick from the resolved list.
    val resolved = QueryExecutor.execute { resolveStreams(candidates, sessionId) }
    // Picking starts only after resolution returns, and it works on the resolved list rather than
    // the candidates.
    val picked = QueryExecutor.execute { pickStream(resolved, sessionId) }
    return resolved to picked
}

internal suspend fun LiveTvWindowControllerInput.loadLiveTvCategories(
    category: String,
    storageMode: StorageMode,
    state: LiveTvOverlayState
): Any? = withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
    // withContext moves this load off the caller's dispatcher and returns whatever loadCategories
    // returns.
    loadCategories(
        cache,
        settings.playlistConfig,
        category,
        storageMode,
        settings.refreshIntervalMs,
        enabled,
        state,
        categoryOrder,
        channelInfo
    )
}
