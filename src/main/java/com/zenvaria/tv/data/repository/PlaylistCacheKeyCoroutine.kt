package com.zenvaria.tv.data.repository

import kotlinx.coroutines.flow.first

// Returns the cache key for a guide playlist that has no fresh cache and no running refresh, otherwise null.
suspend fun IptvRepository.PlaylistCacheKeyCoroutine(byId: Map<String, IptvPlaylistEntry>, playlistId: String): String? {
    // getValue throws if playlistId is not in byId.
    val playlist = byId.getValue(playlistId)
    val recipe = buildPlaylistRequest(playlist, false)
    if (!isGuideEnabled()) return null
    val settings = guideSettings().first()
    // Configured ids and playlistId are both trimmed before comparing.
    val guideEnabled = guidePlaylists(settings).any { entry -> entry.id.trim() == playlistId.trim() }
    if (!guideEnabled) return null
    val cacheMode = if (recipe.unified) PlaylistCacheMode.UNIFIED else PlaylistCacheMode.RAW
    if (isCacheFresh(playlist, cacheMode, System.currentTimeMillis())) return null
    val tracker = refreshTracker()
    val refresh = tracker.inFlight[playlistId.trim()]
    // Only a tracked refresh whose e() is true suppresses the key.
    if (refresh != null && (refresh as fh.d_2).e()) return null
    return playlistId + "|" + cacheMode.key + "|" + recipe.url + "|" + recipe.shapeKey
}
