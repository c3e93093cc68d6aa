package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

suspend fun TraktRepository.WatchedStateUpdateCoroutine(
    prefs: androidx.datastore.preferences.core.MutablePreferences,
    accountId: String,
    season: Int?,
    episode: Int?,
    movieKey: androidx.datastore.preferences.core.Preferences.Key,
    watched: Boolean,
    tmdbId: Int,
    episodeKey: androidx.datastore.preferences.core.Preferences.Key,
    continueKeys: List<androidx.datastore.preferences.core.Preferences.Key>,
    mediaType: MediaType
) {
    if (!isCurrentProfile(accountId)) return

    if (season != null && episode != null) {
        val epListRaw = prefs.get(episodeKey) as String?
        val epList = parseStringList(epListRaw ?: "").toMutableSet()
        val id = "$tmdbId:$season:$episode"
        if (watched) epList.add(id) else epList.remove(id)
        prefs.set(episodeKey, gson.toJson(epList.toList()))
    } else {
        val watchedRaw = prefs.get(movieKey) as String?
        val watchedList = parseIntList(watchedRaw ?: "").toMutableSet()
        if (watched) watchedList.add(tmdbId) else watchedList.remove(tmdbId)
        prefs.set(movieKey, gson.toJson(watchedList.toList()))
    }

    // A title marked as watched is dropped from every continue-watching list.
    if (watched) {
        continueKeys.forEach { key ->
            val progressRaw = prefs.get(key) as String? ?: return@forEach
            val cleaned = parseContinueWatching(progressRaw).filterNot { p ->
                val matchType = p.mediaType == mediaType
                val matchId = p.tmdbId == tmdbId
                val matchSeason = season == null || p.season == season
                val matchEpisode = episode == null || p.episode == episode
                matchType && matchId && matchSeason && matchEpisode
            }
            prefs.set(key, gson.toJson(cleaned))
        }
    }
}
