/*
 * Refreshes one playlist through the repository, swallowing every ordinary exception while still
 * letting cancellation propagate.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.CancellationException

internal class RefreshPlaylistJob(
    private val repository: IptvRepository,
    private val playlist: IptvPlaylistInput,
    private val force: Boolean,
    private val id: String,
) {
    suspend operator fun invoke() {
        try {
            repository.refreshPlaylist(playlist, force)
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still stops; any other exception
            // is dropped and the refresh ends silently.
            throw error
        } catch (_: Exception) {
        }
    }
}
