package app.sync3

import app.dns.TimeoutPolicy
import app.dns.VolatileFlag
import com.zenvaria.tv.data.repository.PrimeHubAuthResponseDto
import com.google.gson.Gson
import com.zenvaria.tv.data.api.DetailsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client of the PrimeHub account backend's user sync endpoints (sync/v2/...). Each call sends the
 * caller's Authorization value as is and returns the response's named object; a non-2xx answer
 * or a body without "success": true throws SyncException carrying the HTTP code, so callers map 401,
 * 403 and 404 themselves.
 *
 * Only the members the built callers use are here (CatalogResponseMapper's user sync calls, and the
 * app/sync3 request pieces that name this class SyncApiClient, HubApi, ApiClient or BackendApi:
 * those names are typealiases of this class, see PrimeHubApiNames.kt). Their calls show
 * each request's path, method and body; [TimeoutPolicy] presets whose values no caller shows are
 * guesses (the client's own timeouts).
 */
class PrimeHubApi(
    private val client: OkHttpClient,
    baseUrl: String = apiBaseUrl(),
) {
    // "/x" and "x" both join the base with one '/'.
    private val base = baseUrl.trim().trimEnd('/')

    /**
     * The Gson that turns a Trakt sync state into the JSON SyncStateRequest posts ("state_value").
     * Guess: a default Gson (no adapter or option is shown).
     */
    val gson: Gson = Gson()

    /**
     * Stores the account's Trakt sync state [record] on the backend under the Authorization value
     * [token] (AuthSessionStore.uploadRecord): the POST app/sync-state that SyncStateRequest sends
     * (provider "trakt", state key "main", the record as JSON). Guess: saveRecord is that request;
     * both take the same DetailsResponse record and nothing else stores one.
     */
    suspend fun saveRecord(token: String, record: DetailsResponse) {
        SyncStateRequest(this, token, record)()
    }

    /** GET sync/v2/manifest?profile_id=...: the "manifest" object (the first commit's [SyncManifestFetcher]). */
    suspend fun fetchSyncState(token: String, profileId: String): JSONObject =
        SyncManifestFetcher(this, token, profileId)()

    /**
     * GET sync/v2/deltas/{domain}: the "deltas" object; the first commit's [FetchDeltasCoroutine]
     * request (negative revisions sent as 0, the limit clamped to 1..500, full_reconciliation=1
     * only when asked; timeouts `delayDefault`).
     */
    suspend fun fetchSyncChanges(
        token: String,
        profileId: String,
        domain: String,
        sinceRevision: Long,
        cursor: String?,
        limit: Int,
        fullReconciliation: Boolean,
    ): JSONObject =
        FetchDeltasCoroutine(this, token, domain, profileId, sinceRevision, cursor, limit, fullReconciliation)()

    /**
     * POST sync/v2/mutations {profile_id, mutations}: the "batch" object (its "results"); the first
     * commit's [syncMutationsJob].
     */
    suspend fun fetchBatch(token: String, profileId: String, mutations: JSONArray): JSONObject =
        syncMutationsJob(this, token, profileId, mutations)

    /**
     * POST sync/v2/clear: empties one domain on the server; the "clear" object (one mutation result).
     * The first commit's [ClearDomainSync] request (its body, path and timeouts).
     */
    suspend fun clearDomain(token: String, profileId: String, domain: String, mutationId: String, baseRevision: Long): JSONObject =
        ClearDomainSync(this, token, profileId, domain, mutationId, baseRevision).clear()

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

    /**
     * GET sync/v2/continue-watching: the "continue_watching" object (items, next_cursor). The first
     * commit's [continueWatchingCall] (its query, limit clamp and timeout preset); a null id or
     * cursor is not sent, as a blank one.
     */
    suspend fun fetchContinue(limit: Int, token: String, cursor: String?, profileId: String?): JSONObject =
        continueWatchingCall(this, token, profileId.orEmpty(), cursor.orEmpty(), limit)

    /** The OkHttp client this API sends with (request pieces run their own requests on it). */
    val httpClient: OkHttpClient get() = client

    /** The pairs whose value is neither null nor blank, in order, as a query map. */
    fun toNonBlankMap(vararg pairs: Pair<String, String?>): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for ((key, value) in pairs) if (!value.isNullOrBlank()) map[key] = value
        return map
    }

    /**
     * GET [action] with the query [params] (null or blank values are not sent), the caller's
     * Authorization value [token] as is, and [timeouts]; the whole response object.
     */
    suspend fun fetchJsonWithDefaults(
        token: String,
        action: String,
        params: Map<String, String?>,
        timeouts: TimeoutPolicy = DEFAULT_TIMEOUTS,
    ): JSONObject = get(token, action, params, timeouts)

    /** The same GET as [fetchJsonWithDefaults] (the name the ApiClient callers use). */
    suspend fun fetchJson(token: String, path: String, params: Map<String, String?>, timeouts: TimeoutPolicy): JSONObject =
        get(token, path, params, timeouts)

    /** The same GET as [fetchJsonWithDefaults], with [extraHeaders] added to the request. */
    suspend fun fetchJsonWithQuery(
        accountKey: String,
        path: String,
        query: Map<String, String?>,
        timeouts: TimeoutPolicy,
        extraHeaders: Map<String, String> = emptyMap(),
    ): JSONObject = get(accountKey, path, query, timeouts, extraHeaders)

    /** POST the JSON [body] to [path] with the Authorization value [token]; the whole response object. */
    suspend fun postAndParse(
        token: String,
        path: String,
        body: JSONObject,
        timeouts: TimeoutPolicy = DEFAULT_TIMEOUTS,
    ): JSONObject = post(token, path, body, timeouts)

    /**
     * POST app/error-reports (app/diagnostics ReportUploader): a batch of saved error reports,
     * {"reports": [...]}, under the Authorization value [authorization]. The answer lists the
     * local ids taken ("reports") and refused ("errors"); 413 and 422 refuse the whole batch
     * (SyncException, as every non-2xx answer).
     */
    suspend fun uploadErrorReports(authorization: String, body: JSONObject): JSONObject =
        post(authorization, "app/error-reports", body, APP_DELAY_CONFIG)

    /**
     * POST app/usage-events (data.repository AppUsageRepository's app-open event; the request of
     * UsageEventsUploadContinuation) under the Authorization value [authorization]; a refused
     * event throws SyncException.
     */
    suspend fun uploadUsageEvents(authorization: String, body: JSONObject): JSONObject =
        post(authorization, "app/usage-events", body, APP_DELAY_CONFIG)

    /**
     * Reports an update integrity failure (UpdateReporter: [issueCode] such as
     * "update_hash_mismatch", the update [stage] and the update's [versionCode]) as a security event
     * (POST app/security-events, [SecurityEventReport]) under the Authorization value [authHeader].
     * A report that fails is dropped (false): the update flow never waits on it or fails with it.
     */
    suspend fun reportUpdateIssue(authHeader: String, issueCode: String, stage: String, versionCode: Long): Boolean =
        try {
            SecurityEventReport(this, authHeader, issueCode, stage, versionCode, null, null, null).send()
            true
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }

    /**
     * The body of [response] as a JSON object; a non-2xx answer, a body that is not JSON, or one
     * without "success": true throws SyncException (HTTP code, Retry-After seconds, message, code).
     */
    fun parseResponseBody(response: Response): JSONObject {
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
        return json
    }

    /**
     * GET catalog/eligibility: whether one title may be shown to a kids profile of [kidsAge]
     * (KidsContentRepository's call; the request and its parsing are [eligibilityCall]).
     */
    suspend fun getKidsEligibility(token: String, mediaType: String, tmdbId: Int, kidsAge: Int): PrimeHubKidsEligibility =
        eligibilityCall(this, token, mediaType, tmdbId, kidsAge)

    /**
     * GET catalog/search for the KIDS audience: one page of kids search hits (KidsContentRepository's
     * call; the request and its parsing are [kidsSearch]).
     */
    suspend fun searchKidsCatalog(
        token: String,
        query: String,
        chip: String?,
        cursor: String?,
        limit: Int,
        kidsAge: Int,
    ): SearchResults = kidsSearch(this, token, query, chip, cursor, limit, kidsAge)

    /**
     * GET content-advisories for one title, or one episode when [preferredImdbId] is given
     * (ContentAdvisoryRepository's call; the request and its parsing are the top-level
     * fetchContentAdvisories of ContentAdvisoriesFetcher.kt, which sends [authHeader] as the
     * Authorization value).
     */
    suspend fun fetchContentAdvisories(
        authHeader: String,
        kind: String,
        tmdbId: Int,
        fallbackImdbId: String,
        preferredImdbId: String?,
        season: Int?,
        episode: Int?,
    ): ContentAdvisory =
        app.sync3.fetchContentAdvisories(this, authHeader, kind, tmdbId, fallbackImdbId, preferredImdbId, season, episode)

    private suspend fun get(
        token: String,
        path: String,
        query: Map<String, String?>,
        timeouts: TimeoutPolicy? = null,
        extraHeaders: Map<String, String> = emptyMap(),
    ): JSONObject {
        val url = "$base/${path.trimStart('/')}".toHttpUrl().newBuilder()
        // Null or blank values are not sent.
        for ((key, value) in query) if (!value.isNullOrBlank()) url.addQueryParameter(key, value)
        val builder = Request.Builder().url(url.build()).header("Authorization", token).get()
        for ((name, value) in extraHeaders) builder.header(name, value)
        return execute(builder, timeouts)
    }

    private suspend fun post(token: String, path: String, body: JSONObject, timeouts: TimeoutPolicy? = null): JSONObject =
        execute(
            Request.Builder().url("$base/${path.trimStart('/')}").header("Authorization", token)
                .post(body.toString().toRequestBody(JSON)),
            timeouts,
        )

    private suspend fun execute(builder: Request.Builder, timeouts: TimeoutPolicy? = null): JSONObject =
        withContext(Dispatchers.IO) {
            builder.header("Accept", "application/json")
            client.withTimeouts(timeouts).newCall(builder.build()).execute().use { response -> parseResponseBody(response) }
        }

    companion object {
        /** The PrimeHub API base (the same one PanelFallback.getApiBaseUrl answers). */
        const val DEFAULT_BASE_URL = "https://api.streamsite.example/api/v1"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * Timeouts when a caller names none. Guess: no caller shows the presets' values, so each
         * preset below is OkHttp's own defaults (10 s connect/read/write, no total limit).
         */
        val DEFAULT_TIMEOUTS = TimeoutPolicy(10_000L, 10_000L, 10_000L, 0L)

        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayTiny = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayQuick = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayMedium = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayStandard = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delaySlow = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayVerySlow = DEFAULT_TIMEOUTS
        /** Preset (value a guess: [DEFAULT_TIMEOUTS]). */
        val delayDefault = DEFAULT_TIMEOUTS
        /** Preset of the sync/v2 calls (value a guess: [DEFAULT_TIMEOUTS]). */
        val SYNC_DELAY_CONFIG = DEFAULT_TIMEOUTS
        /** Preset of the app/... calls (value a guess: [DEFAULT_TIMEOUTS]). */
        val APP_DELAY_CONFIG = DEFAULT_TIMEOUTS
        /** Preset of the sync manifest call (value a guess: [DEFAULT_TIMEOUTS]). */
        val SYNC_TIMEOUTS = DEFAULT_TIMEOUTS

        /** POST [body] to [path] through [api] with the default timeouts (static form of postAndParse). */
        @JvmStatic
        suspend fun postJson(api: PrimeHubApi, token: String, path: String, body: JSONObject): JSONObject =
            api.postAndParse(token, path, body)

        /** The value of [key] when present, not JSON null and not blank; else null. */
        fun optNonEmptyString(key: String, json: JSONObject?): String? =
            if (json == null || json.isNull(key)) null else json.optString(key).takeIf { it.isNotBlank() }

        /** The int value of [key] when present and not JSON null; else null. */
        fun optNullableInt(key: String, json: JSONObject?): Int? =
            if (json == null || !json.has(key) || json.isNull(key)) null else json.optInt(key)

        private fun OkHttpClient.withTimeouts(policy: TimeoutPolicy?): OkHttpClient =
            if (policy == null) this else newBuilder()
                .connectTimeout(policy.connectTimeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(policy.readTimeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(policy.writeTimeoutMs, TimeUnit.MILLISECONDS)
                .callTimeout(policy.totalTimeoutMs, TimeUnit.MILLISECONDS)
                .build()

        /**
         * The backend's base this run uses (the default of the constructor's base, AuthRepository's
         * auth requests): the system property "primehub.api.base" where a run points the backend at
         * a stand-in on this machine, else [DEFAULT_BASE_URL].
         */
        fun apiBaseUrl(): String =
            System.getProperty("primehub.api.base")?.trim()?.takeIf { it.isNotEmpty() } ?: DEFAULT_BASE_URL
    }

    /**
     * POST auth/trial: asks the backend for this device's trial (AuthRepository.trialAuth,
     * TrialAuthCoroutine.kt, for the trial offer's "Ativar"). The body is the "device" object as
     * DeviceRegistrationCall and LoginRequest send it; no Authorization goes with it (nobody is
     * signed in yet) and, like LoginRequest, it is tagged with a [VolatileFlag]. The answer's "data"
     * is the session the trial grants; a refusal (trial unavailable, device not recognised ...)
     * throws SyncException with the backend's message and code, and nothing is granted.
     */
    suspend fun trialAuth(device: PrimeHubDevicePayload): PrimeHubAuthResponseDto {
        val body = JSONObject().put(
            "device",
            JSONObject()
                .put("android_id", device.androidId)
                .put("manufacturer", device.manufacturer)
                .put("model", device.model)
                .put("brand", device.brand)
                .put("sdk", device.sdk)
                .put("random_key", device.randomKey)
                .put("device_hash", device.deviceHash),
        )
        val builder = Request.Builder().url("$base/auth/trial")
            .tag(VolatileFlag::class.java, VolatileFlag())
            .post(body.toString().toRequestBody(JSON))
        return PrimeHubAuthResponseDto.fromData(execute(builder).getJSONObject("data"))
    }
}

/** Receiver form of [PrimeHubApi.optNonEmptyString] (CatalogRankedPageLoader calls it on the item). */
fun JSONObject.optNonEmptyString(key: String): String? = PrimeHubApi.optNonEmptyString(key, this)

/** Receiver form of [PrimeHubApi.optNullableInt] (CatalogRankedPageLoader calls it on the answer). */
fun JSONObject.optNullableInt(key: String): Int? = PrimeHubApi.optNullableInt(key, this)
