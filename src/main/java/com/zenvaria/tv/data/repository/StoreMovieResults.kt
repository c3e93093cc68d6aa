/*
 * Records a list of source results for a movie in the stream repository, tagged with its IMDb id,
 * title and year.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

internal class StoreMovieResults(
    private val repository: StreamRepository,
    private val imdbId: String?,
    private val title: String?,
    private val year: Int?
) {
    suspend operator fun invoke(results: List<Any?>) {
        repository.recordSourceResults(
            results, MediaType.MOVIE, null,
            imdbId, title, year
        )
    }
}
