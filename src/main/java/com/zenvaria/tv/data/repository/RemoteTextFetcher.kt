/*
 * Builds a request for url with the merged headers and passes it with the IO dispatcher to the
 * sync repository's httpClient. It returns the body text, and throws with the status and host when
 * response.i() is false.
 */
package com.zenvaria.tv.data.repository

import androidx.lifecycle.d1_2
import app.util.l
import java.net.URI
import rh.d_2

private class RemoteTextFetcher(private val url: String, private val syncRepository: SyncRepository2, private val headers: Map<String, String>) {
    suspend fun fetch(): String {
        // Browser User-Agent by default; caller headers override it.
        val mergedHeaders = LinkedHashMap<String, String>().apply {
            put(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/143.0.0.0 Safari/537.36"
            )
            putAll(headers)
        }
        // Headers are passed flat as alternating name and value; e.g. Accept to json becomes
        // Accept, json.
        val request = d1_2(12)
            .R(url)
            .H(d_2.k(*mergedHeaders.flatMap { (key, value) -> listOf(key, value) }.toTypedArray()))
            .D()
            .s()

        syncRepository.httpClient.l(request, SyncRepository2.getDispatcherIO()).use { response ->
            if (!response.i()) {
                val statusCode = response.s
                // A URL that URI cannot parse gives no host here instead of a parse error
                // replacing the HTTP one.
                val host = runCatching { URI(url).host }.getOrNull().orEmpty()
                throw IllegalStateException("HTTP $statusCode host=$host")
            }

            return response.v?.z().orEmpty()
        }
    }
}
