/*
 * Delegates to mediaRepository.loadSeasonEpisodes2 with the season number, index and false.
 */
package app.playback2

import java.io.Serializable

suspend fun PlayerViewModel.chunkFetchJob(seasonNumber: Int, i: Int): Serializable =
    mediaRepository.loadSeasonEpisodes2(seasonNumber, i, false)
