/*
 * Reads the saved last-good playback choice for one title, season and episode from the preferences
 * store. It takes a single snapshot of the data and does not keep watching. Missing, blank or
 * unparsable JSON gives null, and so does a stored value that names no addon, no source and no
 * binge group.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.flow.first

class LoadStreamConfigCoroutine(
    private val repository: StreamRepository,
    private val mediaType: MediaType,
    private val tmdbId: Int,
    private val season: Int?,
    private val episode: Int?,
) {
    suspend fun run(): LastGoodPlaybackPreference? {
        // first() suspends until the store gives its current preferences and then stops
        // collecting.
        val prefs = AddonCatalog.dataStore(StreamRepository.context(repository)).data.first()
        val json = (prefs[StreamRepository.prefKey(repository, mediaType, tmdbId, season, episode)] as String?).orEmpty()
        if (json.isBlank()) return null
        // Parse failures are caught and turned into null rather than thrown.
        val preference = runCatching {
            StreamRepository.gson(repository).fromJson(json, LastGoodPlaybackPreference::class.java)
        }.getOrNull() ?: return null
        // A stored preference needs at least one way to find the stream again.
        if (preference.addonId.isBlank() && preference.source.isBlank()) {
            val bingeGroup = preference.bingeGroup
            if (bingeGroup == null || bingeGroup.isBlank()) return null
        }
        return preference
    }
}
