package app.playback2

import com.zenvaria.tv.data.repository.MediaDetailsRepository

/**
 * Looks up a stream through the view model's repository for the given
 * numbers and title.
 */
internal suspend fun streamLookupTask(viewModel: PlayerViewModel, seasonNumber: Int, episodeNumber: Int?, providerId: Int?, title: String?): Any? {
    val repository: MediaDetailsRepository = viewModel.repository
    // A null episodeNumber or providerId throws NullPointerException before the lookup runs.
    return repository.lookupStream(seasonNumber, episodeNumber!!, providerId!!, title)
}
