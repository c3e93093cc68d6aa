/*
 * Looks up a display string for one media item as a suspend function: a movie id goes to the
 * release-dates endpoint and a TV id to the content-ratings endpoint, both with the repository's
 * API key and the given language tag.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

class MediaDetailsCoroutine(
    private val mediaType: MediaType,
    private val mediaDetailsRepository: MediaDetailsRepository,
    private val mediaId: Int,
    private val languageTag: String?
) : suspend () -> String? {
    /**
     * The result is the title field of the movie response or the name field of the TV response, so
     * it may be null.
     */
    override suspend operator fun invoke(): String? {
        return when (mediaType) {
            MediaType.MOVIE -> mediaDetailsRepository.apiTmdbService.fetchMovieReleaseDates(
                mediaId,
                mediaDetailsRepository.apiKey,
                languageTag
            ).title

            MediaType.TV -> mediaDetailsRepository.apiTmdbService.fetchTvContentRatings(
                mediaId,
                mediaDetailsRepository.apiKey,
                languageTag
            ).name
        }
    }
}
