package com.zenvaria.tv.data.repository

import kotlinx.coroutines.CoroutineScope

/** Refreshes the repository only while [stillExited] still reports true. */
class ConditionalRefresh(
    private val stillExited: () -> Boolean,
    private val repository: IptvRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read when the coroutine runs, not when constructed, so later state wins.
        if (stillExited()) repository.refreshPlaylists(force = false)
    }
}
