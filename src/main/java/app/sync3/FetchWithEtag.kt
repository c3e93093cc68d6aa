package app.sync3

import com.zenvaria.tv.data.repository.StringResources
import okhttp3.Response
import okhttp3.internal.http.toHttpDateOrNull

class FetchWithEtag(
    private val etag: String?,
    private val client: BootstrapClient,
    private val authToken: String,
) {
    suspend fun fetch(): String? {
        val cached = BootstrapClient.cachedPayload
        // The cached payload is sent as the validator when it has a signature or is fresh.
        // Otherwise a non-blank given etag is used, or none.
        val useCached = cached != null && (BootstrapClient.cachedSignature != null || BootstrapClient.cacheFresh)
        val etag = if (useCached) {
            cached
        } else if (this.etag != null && !this.etag.isBlank()) {
            this.etag
        } else {
            null
        }
        val builder = okhttp3.Request.Builder()
        builder.url(BootstrapClient.encodeParam(this.client, "bootstrap"))
        BootstrapClient.addAuthHeader(this.client, builder, this.authToken)
        etag?.let { builder.header("If-None-Match", it) }
        builder.get()
        val request = builder.build()
        val response = PrimeHubRetry.execute(this.client.httpClient, request, null, 12)
        // use closes the response on every path, including the early 304 return.
        response.use {
            BootstrapClient.logServerTiming(this.client, response)
            BootstrapClient.handleResponseCache(this.client, request, response)
            val dateHeader = response.headers.get("Date")
            val serverDate = if (dateHeader != null) {
                dateHeader.toHttpDateOrNull()
            } else {
                null
            }
            // Remember the offset between the server clock and the device clock.
            if (serverDate != null) {
                // Offset in ms, positive when the server is ahead: server 10:00:05 against device
                // 10:00:00 gives 5000.
                StringResources.cacheTimestamp = serverDate.time - System.currentTimeMillis()
            }
            val code = response.code
            // On 304 Not Modified this returns null and leaves the stored cache untouched.
            if (code == 304) {
                return null
            }
            val body = response.body
            val bodyText = body?.string()
            val retryAfter = Response.header("Retry-After", response)
            // A missing body is parsed as an empty string.
            val payload = BootstrapPayloadBuilder.buildPayload(BootstrapClient.parseResponse(bodyText ?: "", code, retryAfter).getJSONObject("data"))
            // An absent or blank ETag is stored as null.
            val newEtag = Response.header("ETag", response)
                ?.let { it.trim().toString() }
                ?.takeUnless { it.isBlank() }
            this.client.storeBootstrapCache(newEtag, payload)
            return payload
        }
    }
}
