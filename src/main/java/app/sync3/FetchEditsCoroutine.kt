/*
 * Fetches live edit rules for a playlist as a conditional GET. A known ETag is sent as
 * If-None-Match, and a 304 reply returns a result marked notModified with no data. Any other reply
 * is parsed for the revision, the rules object as a JSON string, and the new ETag.
 */
package app.sync3

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

class FetchEditsCoroutine(
    private val api: SyncApiClient,
    private val playlistId: String,
    private val authHeader: String,
    private val etag: String?,
) {
    suspend operator fun invoke(): LiveEditsResult {
        val url = apiUrl("live/edits").toHttpUrl().newBuilder()
            .addQueryParameter("playlist_id", playlistId.trim())
            .build()
        val builder = Request.Builder()
            .url(url)
            .header("Authorization", authHeader)
            .header("Accept", "application/json")
            .header("X-Example-App-Version-Code", "809")
        // A null, empty or whitespace-only etag adds no If-None-Match header, so the request is
        // then unconditional.
        etag?.trim()?.takeIf { it.isNotEmpty() }?.let { builder.header("If-None-Match", it) }
        val request = builder.get().build()
        // use closes the response on both return paths, including the early 304 return.
        executeRequest(api.httpClient, request, SyncApiClient.jsonMediaType).use { response ->
            if (response.code == 304) return LiveEditsResult(null, null, null, notModified = true)
            val json = SyncApiClient.parseResponseBody(response)
            val revision = SyncApiClient.optNonEmptyString("revision", json)
            val rules = json.optJSONObject("rules")?.toString()
            val etag = response.header("ETag")?.trim()?.takeIf { it.isNotEmpty() }
            return LiveEditsResult(revision, rules, etag, notModified = false)
        }
    }
}
