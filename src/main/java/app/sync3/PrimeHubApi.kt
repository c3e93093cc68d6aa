package app.sync3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of the PrimeHub account backend's user sync endpoints (sync/v2/...). Each call sends the
 * caller's Authorization value as is and returns the response's named object; a non-2xx answer
 * or a body without "success": true throws SyncException carrying the HTTP code, so callers map 401,
 * 403 and 404 themselves.
 *
 * Only the members the built callers use are here (CatalogResponseMapper's user sync calls).
 */
class PrimeHubApi(
    private val client: OkHttpClient,
    baseUrl: String = DEFAULT_BASE_URL,
) {
    // "/x" and "x" both join the base with one '/'.
    private val base = baseUrl.trim().trimEnd('/')

    /** GET sync/v2/manifest?profile_id=...: the "manifest" object. */
    suspend fun fetchSyncState(token: String, profileId: String): JSONObject =
        get(token, "sync/v2/manifest", mapOf("profile_id" to profileId)).getJSONObject("manifest")

    /**
     * GET sync/v2/deltas/{domain}: the "deltas" object. Negative revisions are sent as 0, the limit
     * is clamped to 1..500, and full_reconciliation=1 is sent only when asked.
     */
    suspend fun fetchSyncChanges(
        token: String,
        profileId: String,
        domain: String,
        sinceRevision: Long,
        cursor: String?,
        limit: Int,
        fullReconciliation: Boolean,
    ): JSONObject = get(
        token,
        "sync/v2/deltas/" + java.net.URLEncoder.encode(domain, "UTF-8"),
        mapOf(
            "profile_id" to profileId,
            "since_revision" to sinceRevision.coerceAtLeast(0).toString(),
            "cursor" to cursor,
            "limit" to limit.coerceIn(1, 500).toString(),
            "full_reconciliation" to if (fullReconciliation) "1" else null,
        ),
    ).getJSONObject("deltas")

    /** POST sync/v2/mutations {profile_id, mutations}: the "batch" object (its "results"). */
    suspend fun fetchBatch(token: String, profileId: String, mutations: JSONArray): JSONObject =
        post(token, "sync/v2/mutations", JSONObject().put("profile_id", profileId).put("mutations", mutations))
            .getJSONObject("batch")

    /** POST sync/v2/clear: empties one domain on the server; the "clear" object (one mutation result). */
    suspend fun fetchItem(token: String, profileId: String, domain: String, mutationId: String, baseRevision: Long): JSONObject {
        val body = JSONObject()
            .put("profile_id", profileId)
            .put("domain", domain)
            .put("mutation_id", mutationId)
            .put("base_revision", baseRevision.coerceAtLeast(0))
            .put("confirmation", "CLEAR_DOMAIN")
        return post(token, "sync/v2/clear", body).getJSONObject("clear")
    }

    /**
     * POST sync/v2/ack: tells the server which revision a domain reached. Counters are clamped to
     * 0..100000 and a blank mutation id is left out.
     */
    suspend fun ackSync(
        token: String,
        profileId: String,
        domain: String,
        revision: Long,
        outboxSize: Int,
        retryCount: Int,
        gapDetected: Boolean,
        mutationId: String?,
        lastChangeAt: String? = null,
    ) {
        val body = JSONObject()
            .put("profile_id", profileId)
            .put("domain", domain)
            .put("revision", revision.coerceAtLeast(0))
            .put("outbox_size", outboxSize.coerceIn(0, 100_000))
            .put("retry_count", retryCount.coerceIn(0, 100_000))
            .put("gap_detected", gapDetected)
        mutationId?.takeIf { it.isNotBlank() }?.let { body.put("mutation_id", it) }
        lastChangeAt?.takeIf { it.isNotBlank() }?.let { body.put("last_change_at", it) }
        post(token, "sync/v2/ack", body)
    }

    /** GET sync/v2/continue-watching: the "continue_watching" object (items, next_cursor). */
    suspend fun fetchContinue(limit: Int, token: String, cursor: String?, profileId: String?): JSONObject =
        get(
            token,
            "sync/v2/continue-watching",
            mapOf(
                "profile_id" to profileId,
                "cursor" to cursor,
                "limit" to limit.coerceIn(1, 500).toString(),
                "include_completed" to "0",
            ),
        ).getJSONObject("continue_watching")

    private suspend fun get(token: String, path: String, query: Map<String, String?>): JSONObject {
        val url = "$base/${path.trimStart('/')}".toHttpUrl().newBuilder()
        // Null or blank values are not sent.
        for ((key, value) in query) if (!value.isNullOrBlank()) url.addQueryParameter(key, value)
        return execute(Request.Builder().url(url.build()).header("Authorization", token).get())
    }

    private suspend fun post(token: String, path: String, body: JSONObject): JSONObject =
        execute(
            Request.Builder().url("$base/${path.trimStart('/')}").header("Authorization", token)
                .post(body.toString().toRequestBody(JSON))
        )

    private suspend fun execute(builder: Request.Builder): JSONObject = withContext(Dispatchers.IO) {
        builder.header("Accept", "application/json")
        client.newCall(builder.build()).execute().use { response ->
            val raw = response.body?.string().orEmpty()
            val json = runCatching { JSONObject(raw) }.getOrNull()
            if (!response.isSuccessful || json == null || !json.optBoolean("success", false)) {
                throw SyncException(
                    response.code,
                    response.header("Retry-After")?.trim()?.toLongOrNull(),
                    json?.optString("message")?.takeIf { it.isNotBlank() } ?: "HTTP ${response.code}",
                    json?.optString("code")?.takeIf { it.isNotBlank() },
                )
            }
            json
        }
    }

    companion object {
        /** The PrimeHub API base (the same one PanelFallback.getApiBaseUrl answers). */
        const val DEFAULT_BASE_URL = "https://api.streamsite.example/api/v1"
        private val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
