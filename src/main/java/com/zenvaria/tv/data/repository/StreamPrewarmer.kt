/*
 * Sends one request to a stream URL with the caller's headers, using the shared light client and a
 * fixed retry policy. It then records the stream on the repository as either prewarmed or failed.
 */
package com.zenvaria.tv.data.repository

import app.util.LiveTvIcons
import com.zenvaria.tv.data.model.Stream2
import app.dns.HttpClients
import net.RetryPolicy

private class StreamPrewarmer(private val repo: StreamRepository) {
    suspend fun prewarm(rawUrl: String, headers: Map<String, String>, stream: Stream2) {
        val headerBuilder = androidx.lifecycle.d1_2(12)
        headerBuilder.R(rawUrl)
        headerBuilder.D()
        headers.forEach { (name, value) -> headerBuilder.p(name, value) }
        val prewarmRequest = headerBuilder.s()
        val client = HttpClients.getLightClient()
        val prewarmPolicy = RetryPolicy(500L, 650L, 500L, repo.retryDelay)
        // A 2xx status, 206 or 416 marks the stream prewarmed; any other code, for example 404,
        // records "prewarm_http_404". The response is closed by use.
        LiveTvIcons.awaitResponse(client, prewarmRequest, prewarmPolicy, false).use { response ->
            if (response.isSuccessful || response.code == 206 || response.code == 416) repo.markPrewarmed(stream) else repo.markFailed(stream, "prewarm_http_${response.code}")
        }
    }
}
