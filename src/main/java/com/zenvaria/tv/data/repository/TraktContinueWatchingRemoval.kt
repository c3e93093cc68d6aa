package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import app.core.dataStore
import app.sync2.UserSyncManager
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import org.json.JSONArray

/*
 * The two members ContinueWatchingRemover calls on the list-service repository beside
 * [TraktRepository.removeContinueWatching] (which takes the title's paused entries off Trakt), and
 * the tree lacked; written from that call: "clears it from the repositories". Guesses, said here.
 */

/**
 * The title's entries leave the profile's progress history: every progress entry of the title in
 * the user sync's mirror (a movie's, each episode's of a show: "tv:1399:s1:e2") gets its removal
 * queued ([UserSyncManager.enqueueProgressRemoval]), so that the row's restores (getRemovedKeys) and the
 * next sync drop it. Nothing outside a PrimeHub scope (the user sync keeps no mirror there).
 * Guess: the history is the progress mirror, as ContinueWatchingRepository.loadWatchHistory reads it.
 */
suspend fun TraktRepository.removeHistoryItem(tmdbId: Int, mediaType: MediaType) {
    val sync = userSyncManager
    val prefix = (if (mediaType == MediaType.TV) "tv" else "movie") + ":" + tmdbId
    for (entry in sync.pullProfileSnapshot("progress")) {
        val parts = entry.entityKey.split(':')
        if (parts.take(2).joinToString(":") != prefix) continue
        if (mediaType == MediaType.TV) {
            val season = parts.getOrNull(2)?.removePrefix("s")?.toIntOrNull() ?: continue
            val episode = parts.getOrNull(3)?.removePrefix("e")?.toIntOrNull() ?: continue
            sync.enqueueProgressRemoval("tv", tmdbId, season, episode)
        } else {
            sync.enqueueProgressRemoval("movie", tmdbId)
        }
    }
}

/**
 * The title leaves the profile's local continue-watching list (the JSON array JsonSaveCoroutine
 * keeps under [TraktRepository.localContinueWatchingKey]): entries of the item's id (and type,
 * where an entry names one) are dropped; no list, nothing. Guess: the entries' "id"/"tmdbId" and
 * "mediaType"/"type" fields (the list's shape is shown nowhere).
 */
suspend fun TraktRepository.dismissContinueWatching(item: MediaItem) {
    val key = localContinueWatchingKey
    context.dataStore.edit { prefs ->
        val stored = prefs[key] ?: return@edit
        val entries = runCatching { JSONArray(stored) }.getOrNull() ?: return@edit
        val kept = JSONArray()
        for (i in 0 until entries.length()) {
            val entry = entries.optJSONObject(i)
            val id = entry?.optInt("id", entry.optInt("tmdbId", -1)) ?: -1
            val type = entry?.optString("mediaType")?.ifBlank { entry.optString("type") }.orEmpty()
            val sameType = type.isBlank() || type.equals(item.mediaType.name, ignoreCase = true)
            if (id == item.id && sameType) continue
            kept.put(entries.get(i))
        }
        if (kept.length() != entries.length()) prefs[key] = kept.toString()
    }
}
