package com.zenvaria.tv.data.repository

import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the coroutine block that reloads [playlist] and forwards its progress to every registered listener.
 */
internal fun IptvRepository.playlistRefreshBlock(
    playlist: IptvPlaylistEntry,
    refresh: Boolean,
    listeners: CopyOnWriteArraySet<(IptvLoadProgress) -> Unit>,
): suspend CoroutineScope.() -> Any? = {
    loadPlaylist(playlist, refresh, { progress -> listeners.forEach { it(progress) } }, 2)
}
