/*
 * Starts stream loading for one title in the repository's own coroutine scope and keeps the
 * calling producer open until its consumer closes it. invoke launches a LoadStreamsCoroutine with
 * every captured argument plus the producer, so results are sent through that producer. It then
 * suspends in awaitClose, and when the channel closes the launched job is cancelled.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class FetchAndCollectCoroutine(
    private val repo: StreamRepository,
    private val identity: PlaybackMediaIdentity,
    private val imdbId: String,
    private val title: String,
    private val year: Int?,
    private val forceRefresh: Boolean,
    private val lateLane: zg.f1_2,
    private val closeToNewcomers: (Any?) -> Any?
) {
    suspend operator fun invoke(producer: ProducerScope<Any?>) {
        // Runs in the repository's scope; cancelled when the producer closes
        val job = StreamRepository.scopeOf(repo).launch {
            LoadStreamsCoroutine(
                identity = identity,
                imdbId = imdbId,
                title = title,
                year = year,
                repo = repo,
                forceRefresh = forceRefresh,
                producer = producer,
                lateLane = lateLane,
                closeToNewcomers = closeToNewcomers
            )()
        }
        // This call must come last, because returning from invoke without it would end the
        // producer block and close the channel before the launched job could send anything.
        producer.awaitClose {
            job.cancel()
        }
    }
}
