/*
 * Toggles an item in the watchlist through traktRepository and, if the toggle returns true,
 * records progress for the same item, season and episode.
 */
package app.details

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType

internal suspend fun toggleWatchlistRoutine(viewModel: DetailsViewModel, profileId: Int, item: MediaItem, season: Int, episode: Int) {
    val itemTitle = item.title
    val itemYear = item.year
    val itemTmdb = item.tmdbId
    val watchlisted = viewModel.traktRepository.toggleWatchlist(profileId, itemTitle, itemYear, itemTmdb, season, episode)
    // Progress is always recorded as MediaType.TV, whatever the item's type, with the fixed
    // arguments passed as they stand.
    if (watchlisted) viewModel.authRepository.recordProgress(MediaType.TV, profileId, item.title, item.year, item.tmdbId, season, episode, null, 3, 0L, 1L, posterPath = item.posterPath)
}
