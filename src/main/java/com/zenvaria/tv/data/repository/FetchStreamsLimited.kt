package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class FetchStreamsLimited(
    private val semaphore: Semaphore,
    private val repository: MediaDetailsRepository,
    private val type: MediaType,
    private val tmdbId: Int,
    private val brazilReleaseGate: Boolean,
) {
    /**
     * The permit is held for the whole fetch, so concurrent fetches never exceed the semaphore's
     * permits; thrown errors other than cancellation become a failed Result.
     */
    suspend operator fun invoke(): Result<MediaItem> = semaphore.withPermit {
        runCatching {
            repository.fetchDetails(type, tmdbId, brazilReleaseGate = brazilReleaseGate)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
