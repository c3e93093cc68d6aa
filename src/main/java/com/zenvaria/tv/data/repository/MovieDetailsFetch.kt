/*
 * Fetches a movie's external ids by passing the movie media type.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

private suspend fun MediaDetailsRepository.fetchMovieDetails(id: Int): app.playback2.ExternalIds =
    getExternalIds(id, MediaType.MOVIE)
