/*
 * Runs one ChannelDataFetcher fetch for the request inside runWithRetry and returns its result.
 */
package app.livetv

import app.sync.ChannelLoadRequest

internal class InitialFetch(
    private val repository: LiveTvRepository,
    private val request: ChannelLoadRequest
) {
    suspend fun run(): Any? = runWithRetry(0) {
        ChannelDataFetcher(repository).fetch(request)
    }
}
