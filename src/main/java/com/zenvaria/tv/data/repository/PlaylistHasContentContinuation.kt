/*
 * Reports whether cached channels exist for a resolved playlist selection.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.coroutineScope

internal suspend fun IptvRepository.playlistHasContent(
    config: IptvConfig,
    requestedPlaylistId: String
): Boolean = coroutineScope {
    // An unresolvable selection counts as having no content.
    val requested = resolvePlaylists(config, requestedPlaylistId) ?: return@coroutineScope false
    val selection = requested.first
    val playlists = requested.second

    // Only the first playlist's loading state is checked; first() throws on an empty list.
    val isValidPlaylistSelection = loadingTracker.isLoading(playlists.first().id)

    if (isValidPlaylistSelection) {
        return@coroutineScope false
    }

    val hasCachedChannels = playlists.map { playlist ->
        val cached = channelCache.get(playlistSource(playlist, false)) != null
        cached
    }

    // For "__all__", one cached playlist is enough, so [true, false] gives true; any other
    // selection needs every playlist cached, so [true, false] gives false.
    val hasContent = if (selection == "__all__") {
        hasCachedChannels.any { it }
    } else {
        hasCachedChannels.all { it }
    }

    hasContent
}
