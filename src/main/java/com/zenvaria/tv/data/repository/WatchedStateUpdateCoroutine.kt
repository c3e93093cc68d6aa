/*
 * Records a watched or unwatched change for one account in a preference store, then prunes
 * continue-watching data. An episode is kept as a "tmdbId:season:episode" string in one JSON list,
 * and a movie as its id in another. Each list is read, parsed into a set, changed, and written
 * back as JSON. Marking a title watched also removes matching entries from every listed
 * continue-watching key.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

suspend fun TraktRepository.WatchedStateUpdateCoroutine(
    prefs: w3.b_2,
    accountId: String,
    season: Int?,
    episode: Int?,
    movieKey: w3.e_2,
    watched: Boolean,
    tmdbId: Int,
    episodeKey: w3.e_2,
    continueKeys: List<w3.e_2>,
    mediaType: MediaType
) {
    // Returns without writing anything unless accountId is the current profile.
    if (!isCurrentProfile(accountId)) return

    // Both season and episode must be non-null for the episode path. If either is null, the id
    // goes to the movie list instead.
    if (season != null && episode != null) {
        val epListRaw = prefs.d(episodeKey) as String?
        val epList = parseStringList(epListRaw ?: "").toMutableSet()
        // For example, tmdbId 550, season 2 and episode 3 give "550:2:3".
        val id = "$tmdbId:$season:$episode"
        // Because the list is held as a set, adding an id already present or removing one that is
        // absent leaves it unchanged.
        if (watched) epList.add(id) else epList.remove(id)
        prefs.f(episodeKey, gson.k(epList.toList()))
    } else {
        val watchedRaw = prefs.d(movieKey) as String?
        val watchedList = parseIntList(watchedRaw ?: "").toMutableSet()
        if (watched) watchedList.add(tmdbId) else watchedList.remove(tmdbId)
        prefs.f(movieKey, gson.k(watchedList.toList()))
    }

    // A title marked as watched is dropped from every continue-watching list.
    if (watched) {
        continueKeys.forEach { key ->
            val progressRaw = prefs.d(key) as String? ?: return@forEach
            val cleaned = parseContinueWatching(progressRaw).filterNot { p ->
                val matchType = p.mediaType == mediaType
                val matchId = p.tmdbId == tmdbId
                // A null season or episode matches any value. A movie update therefore clears
                // every entry with that type and tmdbId.
                val matchSeason = season == null || p.season == season
                val matchEpisode = episode == null || p.episode == episode
                matchType && matchId && matchSeason && matchEpisode
            }
            prefs.g(key, gson.k(cleaned))
        }
    }
}
