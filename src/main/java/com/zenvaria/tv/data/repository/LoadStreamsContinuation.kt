/*
 * Loads VOD streams for one title from the resolved IPTV playlists. It returns early when there
 * are none, and uses profile "default" if the active profile can't be read.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun IptvRepository.loadStreams(
        title: String,
        tmdbId: Int?,
        imdbId: String?,
        year: Int?) {
    val config = observeConfig().first()
    val playlists = resolvePlaylists(config, true)

    if (playlists.isEmpty()) {
        return
    }

    val profileId = runCatching { profileRepository.getActiveProfileId() }.getOrDefault("default")

    // Failures while loading are swallowed.
    runCatching {
        coroutineScope {
            loadVodStreams(playlists, profileId, title, tmdbId, imdbId, year)
        }
    }
}
