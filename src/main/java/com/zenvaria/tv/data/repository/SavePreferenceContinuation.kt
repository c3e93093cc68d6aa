/*
 * Encodes a last-good playback preference and stores it in the stream DataStore. The key comes
 * from the media type, the TMDB id and the optional season and episode.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.edit
import com.zenvaria.tv.data.model.MediaType

suspend fun StreamRepository.savePreference(mediaType: MediaType, tmdbId: Int, season: Int?, episode: Int?, preference: LastGoodPlaybackPreference): Unit {
    val key = preferenceKey(mediaType, tmdbId, season, episode)
    val value = preferenceCodec.encode(preference)
    context.streamDataStore.edit { prefs ->
        prefs[key] = value
    }
}
