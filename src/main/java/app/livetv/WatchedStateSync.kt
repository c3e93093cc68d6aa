/*
 * Loads a map from Int keys to Int sets for the request's playlist on the Live TV IO dispatcher
 * and stores it in the state holder.
 */
package app.livetv

import app.state.MutableValue
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext

internal class WatchedStateSync(
    private val requireSync: Boolean,
    private val request: LiveTvWindowControllerInput,
) {
    suspend fun run(stateHolder: MutableValue<Map<Int, Set<Int>>>) {
        var result: Map<Int, Set<Int>>
        result = emptyMap()
        val playlist = request.state.playlist
        val repository = request.liveTvWindowRepository
        // An empty map is stored when sync isn't required or similar channels aren't unified, and
        // also when loadAll returns false.
        if (!requireSync || !request.unifySimilarLiveTvChannels) {
            stateHolder.value = result
            return
        } else if (repository.loadAll(playlist)) {
            result = withContext(
                LiveTvDispatchers.getLiveTvIoDispatcher(),
                ChannelNumberLoader(playlist, repository, request.hiddenGroupSet),
            )
        }
        stateHolder.value = result
    }
}
