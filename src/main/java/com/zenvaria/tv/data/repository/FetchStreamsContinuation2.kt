/*
 * Runs a MediaLookupRecorder through the repository's runRecorder, passing the media type, IDs,
 * title, year and source kind as given, with a final null argument.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

class FetchStreamsContinuation2(
    private val streamRepository: StreamRepository,
    private val mediaType: MediaType,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val title: String?,
    private val year: Int?,
    private val sourceKind: String?
) {
    suspend operator fun invoke() {
        streamRepository.runRecorder(MediaLookupRecorder(streamRepository, mediaType, tmdbId, imdbId, title, year, sourceKind, null))
    }
}
