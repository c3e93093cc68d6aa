/*
 * Calls a bootstrap and sign-in HTTP API and turns its JSON replies into either results or typed
 * exceptions. Each reply goes through parseResponse, which returns the parsed object on success.
 * On failure it picks one exception from the HTTP status and the body's "code" field. parseSession
 * builds an AuthSession and ticket from a successful reply, and stores the bootstrap revision
 * through storeBootstrapCache. Both bootstrap entry points run a loader on the IO dispatcher and
 * report a timing event however they end. The companion's volatile fields are shared by every
 * instance and are updated only by storeBootstrapCache.
 */
package app.sync3

import android.os.SystemClock
import app.core.EventThrottle
import app.dns.TrustPolicyManager
import app.holder.HttpContext
import app.livetv.SwitchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class BootstrapClient(
    val okHttpClient: OkHttpClient,
    val cacheStore: HttpContext,
    val scheduler: TicketStore?
) {
    companion object {
        /**
         * Error codes that lead to a ProviderException carrying the reseller's contact line
         * instead of the generic request error.
         */
        private val blockedCodes = setOf("client_blocked", "client_expired", "client_unavailable")

        /**
         * These fields are volatile so other threads see the latest value, and they live in the
         * companion so all clients share them.
         */
        @Volatile private var cachedPayload: String? = null
        @Volatile private var cachedSignature: String? = null
        @Volatile private var cacheFresh = false

        /**
         * Holds whatever storeBootstrapCache last wrote here, which is its etag argument; it is
         * null before any call and after a call with a null etag.
         */
        fun getCachedPayload(): String? = cachedPayload

        /**
         * header() replaces any earlier value, so calling this twice does not duplicate headers.
         */
        fun addDefaultHeaders(httpRequest: Request.Builder) {
            httpRequest.header("Accept", "application/json")
            httpRequest.header("X-Requested-With", "XMLHttpRequest")
            httpRequest.header("X-PrimeHub-App-Version-Code", "809")
        }

        // Trimmed value of a field, or "" when the object or the value is missing or "null".
        fun optTrimmedString(name: String, json: JSONObject?): String =
            if (json == null || json.isNull(name)) "" else json.optString(name).trim().takeUnless { it == "null" }.orEmpty()

        /**
         * A missing id becomes "0" through optLong. Optional text fields become null when blank.
         * Each offline_access number is null when the key is absent or JSON null; otherwise it is
         * read with optInt.
         */
        fun parseAccount(json: JSONObject): UserAccount {
            val transport = json.optJSONObject("transport")?.optString("envelope")
                ?.takeIf { it.isNotBlank() && it != "null" }
            return UserAccount(
                id = json.optLong("id").toString(),
                login = json.optString("login"),
                name = json.optString("name"),
                expiresAt = json.optString("expires_at").takeIf { it.isNotBlank() },
                status = json.optString("status"),
                resellerName = optTrimmedString("name", json.optJSONObject("reseller")),
                resellerWhatsapp = optTrimmedString("whatsapp", json.optJSONObject("reseller")),
                offlineMaxHours = json.optJSONObject("offline_access")
                    ?.takeIf { it.has("max_hours") && !it.isNull("max_hours") }
                    ?.optInt("max_hours"),
                offlineExpiryGraceHours = json.optJSONObject("offline_access")
                    ?.takeIf { it.has("expiry_grace_hours") && !it.isNull("expiry_grace_hours") }
                    ?.optInt("expiry_grace_hours"),
                transportEnvelope = transport
            )
        }

        /**
         * The order of checks decides the exception. For example, a 403 with code "client_blocked"
         * throws ProviderException rather than ReloginException, because the blocked-code check
         * runs first.
         */
        fun parseResponse(raw: String, code: Int, retryAfterHeader: String?): JSONObject {
            // Parsing happens before any status check, so a non-JSON body gives this exception
            // even on a 5xx reply.
            val json = runCatching { JSONObject(raw) }.getOrElse {
                throw IllegalStateException("Vista Play respondeu em formato inválido (HTTP $code).")
            }
            // A missing "success" flag counts as false, so a 2xx reply without it is still treated
            // as a failure.
            if (code !in 200..299 || !json.optBoolean("success", false)) {
                val message = json.optString("message").takeUnless { it.isBlank() }
                    ?: "Falha na comunicação com Vista Play."
                val errorCode = json.optString("code").trim()
                if (errorCode == "device_limit_reached") {
                    // The top-level value is tried first, then data.device_limit. For example,
                    // with a top-level 0 and data.device_limit 3 the result is 3; if both are
                    // missing or zero, it is null.
                    val deviceLimit = json.optInt("device_limit").takeIf { it > 0 }
                        ?: json.optJSONObject("data")?.optInt("device_limit")?.takeIf { it > 0 }
                    val devices = json.optJSONArray("devices")?.let { array ->
                        (0 until array.length()).mapNotNull { index ->
                            val item = array.optJSONObject(index) ?: return@mapNotNull null
                            // The display name joins the non-blank manufacturer and model.
                            // Manufacturer "Acme" with a blank model gives "Acme"; both blank with
                            // id 7 gives "Aparelho 7".
                            LinkedDevice(
                                id = item.optLong("id"),
                                name = listOf(item.optString("manufacturer"), item.optString("model"))
                                    .filter { it.isNotBlank() }
                                    .joinToString(" ")
                                    .ifBlank { "Aparelho ${item.optLong("id")}" },
                                manufacturer = item.optString("manufacturer"),
                                model = item.optString("model"),
                                brand = item.optString("brand"),
                                androidId = item.optString("android_id"),
                                deviceHash = item.optString("device_hash"),
                                sdk = item.optInt("sdk").takeIf { it > 0 },
                                status = item.optString("status"),
                                firstSeenAt = item.optString("first_seen_at").takeIf { it.isNotBlank() },
                                lastSeenAt = item.optString("last_seen_at").takeIf { it.isNotBlank() },
                                apps = item.optJSONArray("apps")?.let { appsArray ->
                                    (0 until appsArray.length()).mapNotNull { appIndex ->
                                        val app = appsArray.optJSONObject(appIndex) ?: return@mapNotNull null
                                        // Apps with a blank name are dropped. ifBlank is inline,
                                        // so this return leaves the mapNotNull lambda for the
                                        // current entry.
                                        val appName = app.optString("name").trim().ifBlank { return@mapNotNull null }
                                        DeviceApp(
                                            appName = appName,
                                            versionName = app.optString("version_name").trim(),
                                            lastSeenAt = app.optString("last_seen_at").takeIf { it.isNotBlank() }
                                        )
                                    }
                                }.orEmpty()
                            )
                        }
                    }.orEmpty()
                    // devices is an empty list when the reply has no devices array; maxDevices may
                    // be null.
                    throw DeviceLimitException(
                        maxDevices = deviceLimit,
                        userMessage = message,
                        devices = devices
                    )
                }
                if (errorCode == "app_nao_oficial") {
                    // Uses status 403 whatever the real status was. It falls back to a fixed
                    // message when the server's message is blank or the literal "null".
                    throw UnofficialAppException(
                        403,
                        null,
                        json.optString("message").trim().takeUnless {
                            it.isBlank() || it == "null"
                        } ?: "Este aplicativo não é o oficial. Baixe o Vista Play ou o Vista Cine pelo site vistaplay.example.",
                        "app_nao_oficial"
                    )
                }
                // Either signal is enough, and both are reported as status 426.
                if (code == 426 || errorCode == "upgrade_required") {
                    throw UpgradeRequiredException(426, null, message, "upgrade_required")
                }
                if (errorCode in blockedCodes) {
                    val reseller = json.optJSONObject("reseller")
                    // Name "Shop" with whatsapp "123" gives "Shop · WhatsApp 123". With neither
                    // present the list is empty, and contact becomes null.
                    val contactParts = listOfNotNull(
                        reseller?.optString("name")
                            ?.takeUnless { it.isNullOrBlank() || it == "null" },
                        reseller?.optString("whatsapp")
                            ?.takeUnless { it.isNullOrBlank() || it == "null" }
                            ?.let { "WhatsApp $it" }
                    )
                    val contact = contactParts.joinToString(" · ").ifEmpty { null }
                    throw ProviderException(message, code, errorCode, contact)
                }
                if (code == 429) {
                    // retryAt comes from the Retry-After header through parseRetryAt.
                    throw RateLimitException(429, parseRetryAt(retryAfterHeader), message, "rate_limited")
                }
                if (code == 401 || code == 403) {
                    // A blank code is passed as null rather than "".
                    throw ReloginException(message, code, errorCode.ifBlank { null })
                }
                when (errorCode) {
                    "device_not_recognized" -> {
                        // A trial length is set only when trial.available is true and days is
                        // above zero. Otherwise trialDays is null.
                        val trialDays = json.optJSONObject("trial")
                            ?.takeIf { it.optBoolean("available", false) }
                            ?.optInt("days", 0)
                            ?.takeIf { it > 0 }
                        throw DeviceNotRecognizedException(
                            trialDays = trialDays,
                            notice = json.optString("notice").trim().takeIf { it.isNotBlank() && it != "null" },
                            userMessage = message
                        )
                    }
                    "trial_unavailable" -> {
                        throw TrialUnavailableException(409, null, message, "trial_unavailable")
                    }
                    else -> if (errorCode.startsWith("invalid_device")) {
                        throw SyncRequestException(
                            statusCode = code,
                            retryAt = null,
                            userMessage = "Não foi possível identificar este aparelho. Tente de novo; se continuar, fale com o suporte.",
                            errorCode = errorCode
                        )
                    }
                }
                // Fallback for every failure not matched above, including 2xx replies with success
                // false.
                throw SyncRequestException(
                    statusCode = code,
                    retryAt = null,
                    userMessage = message,
                    errorCode = errorCode.ifBlank { null }
                )
            }
            return json
        }
    }

    /**
     * Media type for JSON request bodies sent by this client.
     */
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun encodeParam(value: String?): String = buildApiUrl(value)

    // Runs the request through the ticket store when one is configured.
    suspend fun executeRequest(block: suspend (SessionTicket?) -> AuthResult): AuthSession {
        val guard = scheduler
        return if (guard != null) {
            // With a ticket store, the block is wrapped in AccountMapper and sent through it.
            // Without one, the block runs with a null ticket and only the session is kept; the
            // returned ticket is dropped.
            guard.sendWithTicket(AccountMapper(block))
        } else {
            block(null).session
        }
    }

    fun handleResponseCache(request: Request, response: Response) {
        request.headers["If-None-Match"]
        val status = response.code
        // The range covers all 2xx and also 300–304, including 304 Not Modified.
        val changed = status in 200..304
        if (changed) {
            // Any exception from acknowledging pins is swallowed, so response handling goes on.
            runCatching {
                TrustPolicyManager.ackCurrentServerPins()
            }
        }
    }

    fun logServerTiming(response: Response) {
        // Reports only a non-blank Server-Timing header, cut to its first 600 characters.
        response.header("Server-Timing")?.takeIf { it.isNotBlank() }?.let {
            EventThrottle.report(2, null, "bootstrap_server_timing", it.take(600))
        }
    }

    fun parseSession(code: Int, raw: String, retryAfterHeader: String?): AuthResult {
        val json = parseResponse(raw, code, retryAfterHeader)
        // getJSONObject throws if "data" or "account" is missing, so such a reply fails even after
        // parseResponse accepted it.
        val data = json.getJSONObject("data")
        val account = parseAccount(data.getJSONObject("account"))
        val payload = buildBootstrapPayload(data)
        // Keeps the revision only when it is exactly 64 lowercase hex characters. Otherwise it is
        // null, and the cache is left untouched.
        val revision = data.optString("bootstrap_revision").trim().let { value ->
            value.takeIf { it.matches(Regex("^[a-f0-9]{64}$")) }
        }
        revision?.let {
            // The revision is wrapped in double quotes to form the ETag string.
            storeBootstrapCache(etag = "\"$it\"", payload = payload)
        }
        val session = AuthSession(
            credential = data.getString("access_token"),
            accessExpiresAt = data.optString("expires_at").takeIf { it.isNotBlank() },
            account = account,
            bootstrapPayload = payload
        )
        // The ticket is read from the same data object as the session.
        return AuthResult(session, TicketStore.readTicket(data))
    }

    fun addAuthHeader(
        httpRequest: Request.Builder,
        auth: String
    ) {
        addDefaultHeaders(httpRequest)
        // Default headers go first, then Authorization replaces any earlier value.
        httpRequest.header("Authorization", "Bearer $auth")
    }

    suspend fun bootstrap(key: String): String {
        // elapsedRealtime is monotonic, so the measured duration is unaffected by changes to the
        // wall clock.
        val startedAt = SystemClock.elapsedRealtime()
        try {
            return withContext(
                Dispatchers.IO,
                BootstrapLoader(this@BootstrapClient, key)
            )
        } finally {
            // Runs on return, on exception and on cancellation alike.
            EventThrottle.report(4, startedAt, "bootstrap_complete", null)
        }
    }

    suspend fun bootstrapForDevice(
        credential: String,
        bootstrapVersion: String?
    ): String {
        val startedAt = SystemClock.elapsedRealtime()
        try {
            return withContext(
                Dispatchers.IO,
                FetchWithEtag(bootstrapVersion, this@BootstrapClient, credential)
            )
        } finally {
            EventThrottle.report(4, startedAt, "bootstrap_complete", null)
        }
    }

    /**
     * Remembers the bootstrap ETag; with an ETag the payload is written to the encrypted cache
     * file, without one the cache file is deleted.
     */
    fun storeBootstrapCache(etag: String?, payload: String?) {
        val store = cacheStore
        // getCachedPayload returns this ETag string.
        cachedPayload = etag
        if (etag != null) {
            val entry = EtagEntry(etag = etag, payload = payload)
            // Errors while writing are swallowed. The flags below are set even when nothing was
            // written, including when cacheFile.value is null.
            runCatching {
                val file = store.cacheFile.value
                // Creates any missing parent directories before the encrypted write.
                file?.parentFile?.mkdirs()
                file?.let {
                    store.encryptedCache.writeEncrypted(
                        it,
                        SwitchLambda(
                            store,
                            entry
                        )
                    )
                }
            }
            cachedSignature = null
            cacheFresh = true
        } else {
            // In this branch etag is null, so cachedSignature becomes null whatever payload is.
            cachedSignature = etag.takeIf { payload != null }
            cacheFresh = false
            // A failure to delete the file is swallowed, so the in-memory state is cleared either
            // way.
            runCatching { store.cacheFile.value?.delete() }
        }
    }
}
