/*
 * Starts one StreamListingCollector per stream id as a child of the given scope and waits for all
 * of them. Every collector shares the semaphore, the credentials, the listing queue and the
 * progress callback.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

private class StreamProcessingFanOut(
    private val distinctStreamIds: List<Int>,
    private val gate: Semaphore,
    private val creds: ProviderCredentials,
    private val repository: IptvRepository,
    private val listingsResult: ConcurrentLinkedQueue<XtreamEpgListing>,
    private val onStreamProcessed: ((processed: Int, total: Int) -> Unit)?,
) {
    /**
     * Results come back in distinctStreamIds order, and an empty id list returns an empty list at
     * once. awaitAll fails as soon as any collector throws.
     */
    suspend operator fun invoke(scope: CoroutineScope) = distinctStreamIds.map { streamId ->
        scope.async {
            StreamListingCollector(
                gate = gate,
                creds = creds,
                streamId = streamId,
                repository = repository,
                listingsResult = listingsResult,
                onStreamProcessed = onStreamProcessed,
            )()
        }
    }.awaitAll()
}
