package app.playback2

import gh.ContinuationCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import kotlin.coroutines.resume

/**
 * ProgressState
 * Sends a HEAD request to the URL and emits the outcome to the producer.
 * Emits false when no request or call can be created for the URL.
 */
class ProgressState(val client: ProducerScope<Boolean>, val url: String
) {
    suspend fun run() {
        // An invalid URL or a failing call setup resumes with false without touching the network.
        val reachable = suspendCancellableCoroutine<Boolean> { continuation ->
            val request = runCatching { Request.Builder().url(url).method("HEAD", null).build() }.getOrNull()
            val call = if (request != null) {
                runCatching {
                    val requestUrl = request.url
                    // Hosts known to the matcher use their own client.
                    (if (hostMatcher.value.matches(requestUrl.host)) matchedHostClient.value else defaultHttpClient.value).newCall(request)
                }.getOrNull()
            } else {
                null
            }
            if (call == null) {
                continuation.resume(false)
            } else {
                // Cancelling the coroutine cancels the HTTP call as well.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation, 1))
            }
        }
        // Suspends until the producer's channel accepts the value.
        client.send(reachable)
    }
}
