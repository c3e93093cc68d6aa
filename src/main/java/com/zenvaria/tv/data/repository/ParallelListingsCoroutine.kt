/*
 * Runs the stream listing fan-out on a view of the IO dispatcher that is limited to
 * safeParallelism threads at once. The credentials, gate, result queue and callback are handed
 * through unchanged. The fan-out's result is returned as is.
 */
package com.zenvaria.tv.data.repository

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ParallelListingsCoroutine(
    private val safeParallelism: Int,
    private val distinctStreamIds: List<Int>,
    private val gate: fh.f_2,
    private val creds: ProviderCredentials,
    private val repository: IptvRepository,
    private val listingsResult: ConcurrentLinkedQueue<XtreamEpgListing>,
    private val onStreamProcessed: suspend (Int) -> Unit,
) {
    suspend fun run(): Any? {
        // limitedParallelism needs a value of at least 1 and throws IllegalArgumentException for
        // zero or less.
        val dispatcher = Dispatchers.IO.limitedParallelism(safeParallelism)
        return withContext(dispatcher) {
            streamProcessingFanOut(distinctStreamIds, gate, creds, repository, listingsResult, onStreamProcessed)
        }
    }
}
