/*
 * Runs episode stream loading in the repository's scope and hands it this producer so results
 * reach the channel, keeping the producer open until it is closed.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import zg.f1_2

internal suspend fun ProducerScope<List<Stream2>>.streamCollectionContinuation(
    repository: EpisodeStreamRepository,
    identity: PlaybackMediaIdentity,
    airDate: String,
    tmdbId: Int?,
    imdbId: String,
    tvdbId: Int?,
    title: String,
    season: Int,
    episode: Int,
    genreIds: List<Int>,
    originalLanguage: String,
    forceRefresh: Boolean,
    lateLane: f1_2<*>,
    closeToNewcomers: suspend () -> Unit,
) {
    // The job belongs to repository.scope, not the producer scope, so it does not end when the
    // producer ends.
    val job = repository.scope.launch {
        repository.loadEpisodeStreams(
            identity, airDate, tmdbId, imdbId, tvdbId, title, season, episode, genreIds,
            originalLanguage, forceRefresh, this@streamCollectionContinuation, lateLane, closeToNewcomers,
        )
    }
    // Closing or cancelling the channel cancels the loading job here.
    awaitClose { job.cancel() }
}
