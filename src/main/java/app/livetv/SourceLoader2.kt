package app.livetv

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the playlist of a channel source through the repository.
 */
class SourceLoader2(
    val repository: LiveTvCache,
    val source: ChannelSnapshot,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Returns whatever loadAll yields for the snapshot's playlist, typed as Any?.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return repository.loadAll(source.playlist)
    }
}
