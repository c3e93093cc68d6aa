/*
 * Extension helpers that return suspend lambdas wrapping repository calls; nothing is fetched
 * until the caller invokes the returned lambda.
 */
package app.details

import app.playback2.PlaybackViewModel
import com.zenvaria.tv.data.model.MediaType

/**
 * TV ids go to the TV-details call; every other media type uses the movie-details call.
 */
fun DetailsViewModel.fetchWithCache(mediaType: MediaType, id: Int) = suspend {
    if (mediaType == MediaType.TV) {
        mediaRepository.getTvDetails(id)
    } else {
        mediaRepository.getMovieDetails(id)
    }
}

fun DetailsViewModel.fetchDetails(mediaType: MediaType, id: Int) = suspend {
    if (mediaType == MediaType.TV) {
        mediaRepository.getTvDetails(id)
    } else {
        mediaRepository.getMovieDetails(id)
    }
}

fun DetailsViewModel.fetchWatchlistState(mediaType: MediaType, id: Int) = suspend {
    watchlistRepository.isInWatchlist(id, mediaType)
}

/**
 * Unlike the details helpers, this passes the media type straight into a single repository call
 * instead of branching.
 */
fun PlaybackViewModel.fetchPlaybackDetails(mediaType: MediaType, id: Int) = suspend {
    mediaRepository.loadDetails(mediaType, id)
}
