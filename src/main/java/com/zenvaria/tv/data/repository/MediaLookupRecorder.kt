/*
 * Passes one media item's identifiers and source kind to the repository's availability reporter.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

class MediaLookupRecorder(
    private val streamRepository: StreamRepository,
    private val mediaType: MediaType,
    private val tmdbId: Int?,
    private val imdbId: String?,
    private val title: String?,
    private val year: Int?,
    private val sourceKind: String?,
) {
    suspend fun run() {
        // Each nullable value is passed on as given, and sourceKind becomes the reporter's
        // sourceType.
        streamRepository.availabilityReporter
            .reportAvailability(
            mediaType = mediaType,
            tmdbId = tmdbId,
            imdbId = imdbId,
            title = title,
            year = year,
            sourceType = sourceKind,
        )
    }
}
