/*
 * Coroutine body that first looks up and applies a stored position for the playlist. Then, for a
 * non-null item and a count above 1, it asks whether a refresh is needed and runs the refresh only
 * on an explicit true.
 */
package app.details

import app.skin.DetailsViewModel
import com.zenvaria.tv.data.model.MediaItem
import kotlinx.coroutines.CoroutineScope

class RefreshDetailsJob(
    private val state: DetailsViewModel,
    private val playlistId: Int,
    private val item: MediaItem?,
    private val count: Int,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null lookup result leaves the position untouched, yet the refresh steps still follow.
        val pair = state.runSafely(PositionLookup(state, playlistId, position, count, null, 0)) as Pair<*, *>?
        if (pair != null) {
            state.applyPosition(playlistId, (pair.first as Number).toInt(), (pair.second as Number).toInt())
        }
        if (item == null) return
        if (count <= 1) return
        val shouldRefresh = state.runSafely(RefreshCheck(state, playlistId, position, count, null))
        if (shouldRefresh != true) return
        state.runSafely(RefreshTask(state, playlistId, item, position, count, null))
    }
}
