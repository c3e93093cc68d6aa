/*
 * Fetches the bootstrap payload with a conditional GET. It picks a validator, sends it as
 * If-None-Match, and then either returns null on 304 or parses, caches and returns the new
 * payload. The choice of validator reads shared BootstrapClient cache state. storeBootstrapCache
 * writes the new ETag and payload back for the next call to read.
 */
package app.sync3

import com.zenvaria.tv.data.repository.RepositoryUtils
import rh.Response
import ug.StringUtils
import xh.HttpDates

class FetchWithEtag(
    private val etag: String?,
    private val client: BootstrapClient,
    private val authToken: String,
) {
    suspend fun fetch(): String? {
        val cached = BootstrapClient.cachedPayload
        // The cached payload itself serves as the validator when it is present and either a
        // signature exists or the cache is marked fresh. Otherwise the constructor etag is used,
        // unless it is null or blank.
        val useCached = cached != null && (BootstrapClient.cachedSignature != null || BootstrapClient.cacheFresh)
        val etag = if (useCached) {
            cached
        } else if (this.etag != null && !StringUtils.isBlank(this.etag)) {
            this.etag
        } else {
            null
        }
        val builder = androidx.lifecycle.d1_2(12)
        builder.R(BootstrapClient.encodeParam(this.client, "bootstrap"))
        BootstrapClient.addAuthHeader(this.client, builder, this.authToken)
        etag?.let { builder.G("If-None-Match", it) }
        builder.D()
        val request = builder.s()
        val response = PrimeHubRetry.execute(this.client.httpClient, request, null, 12)
        response.use {
            BootstrapClient.logServerTiming(this.client, response)
            BootstrapClient.handleResponseCache(this.client, request, response)
            val dateHeader = response.headers.get("Date")
            val serverDate = if (dateHeader != null) {
                HttpDates.parse(dateHeader)
            } else {
                null
            }
            // Remember the offset between the server clock and the device clock.
            if (serverDate != null) {
                RepositoryUtils.cacheTimestamp = serverDate.time - System.currentTimeMillis()
            }
            val code = response.code
            // A 304 means nothing changed: null is returned before the body is read, and the cache
            // is not rewritten.
            if (code == 304) {
                return null
            }
            val body = response.body
            val bodyText = body?.string()
            val retryAfter = Response.header("Retry-After", response)
            val payload = BootstrapPayloadBuilder.buildPayload(BootstrapClient.parseResponse(bodyText ?: "", code, retryAfter).getJSONObject("data"))
            // An ETag header that trims to blank is stored as null.
            val newEtag = Response.header("ETag", response)
                ?.let { StringUtils.trim(it).toString() }
                ?.takeUnless { StringUtils.isBlank(it) }
            this.client.storeBootstrapCache(newEtag, payload)
            return payload
        }
    }
}
