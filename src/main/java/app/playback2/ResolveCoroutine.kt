/*
 * Wraps a single buildPlaybackState call on the store as a suspend function of a coroutine scope
 * and returns its result untyped; the scope is not used.
 */
package app.playback2

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope

class ResolveCoroutine(
    val store: PlaybackDetailsStore,
    val item: MediaType,
    val id: Int,
    val season: Int?,
    val episode: Int?,
    val positionMs: Long?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? =
        store.buildPlaybackState(item, id, season, episode, positionMs)
}
