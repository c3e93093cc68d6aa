/*
 * Calls the owner's onRetry handler, suspends for two seconds, then calls it again.
 */
package app.livetv

import kotlinx.coroutines.delay

private class DelayedRetryJob(private val owner: LiveTvPlaybackEngineInput) {

    @Suppress("UNUSED_PARAMETER")
    suspend fun invoke() {
        val retry = owner.onRetry
        retry()
        delay(2000L)
        retry()
    }
}
