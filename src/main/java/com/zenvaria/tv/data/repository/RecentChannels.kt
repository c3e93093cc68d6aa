package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The active profile's recently watched channels (LiveTvConfirmPlaybackFunction's recentChannels):
 * channel ids in the order they were played, the last one at the end, at most [RECENT_CHANNEL_LIMIT],
 * stored as a JSON list under the profile's "iptv_recent_channels" (the name of its sync domain, as
 * the favourites are kept under theirs).
 */
val IptvRepository.recentChannelsKey: Preferences.Key<String>
    get() = profileManager.stringKey("iptv_recent_channels")

/** LiveTvConfirmPlaybackFunction keeps 40 recent channels. */
const val RECENT_CHANNEL_LIMIT = 40

/** The active profile's recent channel ids, the oldest first (a list that cannot be read counts as none). */
suspend fun IptvRepository.recentChannels(): List<String> =
    favoritesSerializer.deserialize(context.dataStore.data.first()[recentChannelsKey])

/**
 * Records [channelId] as played last (once per confirmed channel): it moves to the end, and the
 * oldest ones go to keep [RECENT_CHANNEL_LIMIT]. Returns the list stored.
 */
suspend fun IptvRepository.recordRecentChannel(channelId: String): List<String> {
    var stored = emptyList<String>()
    withContext(Dispatchers.IO) { context.dataStore.edit { prefs ->
        val recentSet = LinkedHashSet(favoritesSerializer.deserialize(prefs[recentChannelsKey]))
        recentSet.remove(channelId)
        recentSet.add(channelId)
        while (recentSet.size > RECENT_CHANNEL_LIMIT) {
            recentSet.remove(recentSet.first())
        }
        stored = recentSet.toList()
        prefs[recentChannelsKey] = favoritesSerializer.serialize(stored)
    } }
    return stored
}
