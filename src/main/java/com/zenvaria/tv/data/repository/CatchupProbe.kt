package com.zenvaria.tv.data.repository

import java.io.IOException
import okhttp3.Request

/**
 * What the provider answered when a catch-up URL was probed ([probeCatchupUrl]): its HTTP
 * [statusCode] and whether the archive plays from it ([isPlayable]: a 2xx answer, 206 for the
 * ranged GET). catchupStream probes again in the other mode on some unplayable codes.
 */
data class CatchupProbeResult(
    val statusCode: Int,
    val isPlayable: Boolean,
)

/**
 * Probes the catch-up [url] with the channel's [headers] (Referer, User-Agent ... as the playlist
 * gives them): with [head] a HEAD request, else a GET of its first 4096 bytes (`Range:
 * bytes=0-4095`, identity encoding, as StreamResolver's ranged probe asks), on the repository's
 * HTTP client (redirects followed). Null when no answer came (a bad URL or header, a failed
 * connection); catchupStream neither plays nor remembers such a URL. Blocking: callers run it
 * on Dispatchers.IO.
 */
internal fun IptvRepository.probeCatchupUrl(url: String, headers: Map<String, String>, head: Boolean): CatchupProbeResult? {
    val request = try {
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.header(name, value) }
        if (head) {
            builder.head()
        } else {
            builder.get().header("Range", "bytes=0-4095").header("Accept-Encoding", "identity")
        }
        builder.build()
    } catch (e: IllegalArgumentException) {
        return null
    }
    return try {
        httpClient.newCall(request).execute().use { response ->
            CatchupProbeResult(response.code, response.isSuccessful)
        }
    } catch (e: IOException) {
        null
    }
}
