/*
 * Seals calls to selected /api/v1/ endpoints in an encrypted envelope and rebuilds ordinary
 * responses from the sealed replies. intercept decides per request whether to seal it.
 * encryptRequest packs the method, path, query, headers and body into one encrypted POST.
 * proceedEncrypted sends that POST, opens the reply and maps it back to the original request.
 * Mode, failure counters, fallback flags, the in-flight flag warned and the last failed stage all
 * live on EnvelopeCrypto, so the outcome of one call changes how later calls are routed. In
 * optional mode many failures resend the plain request, while other modes mostly throw j7_2.
 */
package app.envelope

import com.google.android.gms.internal.cast.j7_2
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import app.dns.LambdaDispatcher
import java.io.IOException
import java.util.Date

/**
 * gate decides which URLs qualify for sealing; the interceptor itself keeps no per-instance state
 * beyond it.
 */
internal class EnvelopeInterceptor(
    private val gate: LambdaDispatcher,
) : Interceptor {
    companion object {
        private val OCTET_STREAM = "application/octet-stream".toMediaType()
        /**
         * Only these methods are resent in the clear after a "seal" rejection, an unreadable reply
         * or a plain non-4xx reply.
         */
        private val SAFE_METHODS = setOf("GET", "HEAD")

        // Unsealed replies with these statuses are handled like server errors
        private val RETRYABLE_CODES = setOf(408, 425, 429)

        // Builds the sealed request: method, path, query and headers (without User-Agent) go into a
        // JSON manifest that is framed with the body and encrypted into a POST
        private fun encryptRequest(request: Request): Pair<Request, RequestContext> {
            // Keys are lowercased and multi-valued headers are joined, so two Accept values a and
            // b become accept: "a, b". Insertion order is kept for the manifest.
            val plainHeaders = LinkedHashMap<String, String>()
            val source = request.headers
            for (name in source.names()) {
                val key = name.lowercase()
                if (key == "user-agent") continue
                plainHeaders[key] = source.values(name).joinToString(", ")
            }
            val body = request.body
            val bodyBytes: ByteArray?
            if (body != null) {
                val type = body.contentType()
                // A content-type taken from the body is used only when no explicit header set one.
                if (type != null && !plainHeaders.containsKey("content-type")) {
                    plainHeaders["content-type"] = type.toString()
                }
                // The whole body is copied into memory here; large uploads are held twice, once as
                // bytes and once as ciphertext.
                val buffer = Buffer()
                body.writeTo(buffer)
                bodyBytes = buffer.readByteArray(buffer.size)
            } else {
                bodyBytes = null
            }
            val url = request.url
            val path = url.encodedPath
            // A missing query becomes "", so the manifest always carries a "q" field.
            val query = url.encodedQuery ?: ""
            val method = request.method
            // Any other failure is wrapped as ExchangeException, so proceedEncrypted can report
            // its stage through the single catch that handles key problems.
            val exchange =
                try {
                    EnvelopeCrypto.currentExchange()
                } catch (e: ExchangeException) {
                    throw e
                } catch (e: Exception) {
                    throw ExchangeException(null, e)
                }
            val keyId = exchange.keyId
            // A fresh 16-byte nonce is drawn for each request; it goes into X-PH-Key and into
            // RequestContext, which decryptResponse needs to open the reply.
            val nonce = ByteArray(16).also(EnvelopeCrypto.random::nextBytes)
            val manifest =
                buildJsonObject {
                    put("m", method)
                    put("p", path)
                    put("q", query)
                    put(
                        "h",
                        buildJsonObject {
                            for ((key, value) in plainHeaders) {
                                put(key, value)
                            }
                        },
                    )
                }
                    .toString()
                    .toByteArray(Charsets.UTF_8)
            // A request without a body is framed with zero body bytes.
            val plaintext = EnvelopeCrypto.buildFrame(manifest, bodyBytes ?: ByteArray(0))
            val context = RequestContext(exchange, nonce)
            // The literal "request" and the key id, epk and nonce are passed into encryption; the
            // same values are sent in X-PH-Key below.
            val ciphertext =
                EnvelopeCrypto.encryptExchange(exchange.data, "request", keyId, exchange.epk, plaintext, nonce)
            // Only the path stays visible on the outer request. The query is removed, every header
            // is replaced by X-PH-Env, X-PH-Key ("keyId.epk.nonce") and an optional User-Agent,
            // and the method becomes POST.
            val sealed =
                request
                    .newBuilder()
                    .url(url.newBuilder().query(null).build())
                    .headers(
                        Headers.Builder()
                            .add("X-PH-Env", "1")
                            .add("X-PH-Key", "$keyId.${exchange.epk}.${EnvelopeCrypto.toUrlBase64(nonce)}")
                            .apply {
                                val ua = source["User-Agent"]
                                if (ua != null) add("User-Agent", ua)
                            }
                            .build(),
                    )
                    .method("POST", ciphertext.toRequestBody(OCTET_STREAM))
                    .build()
            return Pair(sealed, context)
        }

        // Sends the sealed request and opens the sealed reply; in optional mode failures fall back
        // to the plain request where the rules below allow it
        private fun proceedEncrypted(
            chain: Interceptor.Chain,
            request: Request,
            mode: EnvelopeMode,
        ): Response {
            val softFail = mode == EnvelopeMode.OPTIONAL
            val prepared =
                try {
                    encryptRequest(request)
                } catch (e: ExchangeException) {
                    // The key-exchange stage is reported before the mode decides between a plain
                    // resend and an exception.
                    EnvelopeCrypto.reportFailure(mode, e.stage())
                    if (softFail) return chain.proceed(request)
                    throw j7_2("O aparelho não conseguiu cifrar o pedido", e)
                } catch (t: Throwable) {
                    // Other errors are not reported, but they follow the same soft-fail rule.
                    if (softFail) return chain.proceed(request)
                    throw j7_2("O pedido não pôde ser cifrado", t)
                }
            val (sealed, context) = prepared
            val response =
                try {
                    chain.proceed(sealed)
                } catch (networkError: IOException) {
                    // a canceled call is not reported as a network failure
                    if (chain.call().isCanceled()) {
                        throw networkError
                    }
                    // Network errors are recorded but always rethrown, even in optional mode; no
                    // plain retry is attempted.
                    EnvelopeCrypto.recordDecision(mode, "network")
                    throw networkError
                }
            val envError = response.header("X-PH-Env-Error")
            val sealedReply = response.header("X-PH-Env") == "1"
            if (envError != null) {
                response.close()
                val stage =
                    envError.trim().lowercase().takeUnless { it !in EnvelopeCrypto.errorCodes } ?: "malformed"
                EnvelopeCrypto.reportFailure(mode, stage)
                // after a "seal" rejection only GET and HEAD are resent in the clear
                if (softFail && (stage != "seal" || request.method in SAFE_METHODS)) {
                    return chain.proceed(request)
                }
                throw j7_2("O painel recusou o pedido cifrado ($stage)")
            }
            // An unsealed reply is judged by status: 404 or 200 counts as a "plain" failure, while
            // 503 or 429 takes the server_error path.
            if (!sealedReply) {
                val code = response.code
                if (code !in RETRYABLE_CODES && code < 500) {
                    response.close()
                    EnvelopeCrypto.reportFailure(mode, "plain")
                    // In optional mode a plain 4xx is resent for any method, whereas a plain 200
                    // is resent only for GET or HEAD, so a POST is thrown.
                    if (softFail && (code in 400..499 || request.method in SAFE_METHODS)) {
                        return chain.proceed(request)
                    }
                    throw j7_2("O painel respondeu sem a cifra (HTTP $code)")
                }
                EnvelopeCrypto.recordDecision(mode, "server_error")
                if (softFail) {
                    // Optional mode passes the unsealed server error through, re-bound to the
                    // original request.
                    return response.newBuilder().request(request).build()
                }
                // required mode: the unsealed error body is replaced by an empty one
                response.close()
                // The Date header is removed from both the response and its network response, so
                // no unsealed time value reaches callers.
                return response
                    .newBuilder()
                    .request(request)
                    .removeHeader("Date")
                    .body(ByteArray(0).toResponseBody(null))
                    .networkResponse(response.networkResponse?.newBuilder()?.removeHeader("Date")?.build())
                    .build()
            }
            val responseBytes: ByteArray =
                try {
                    // use() closes the response after reading; a null body reads as empty bytes
                    // and then fails to decrypt.
                    response.use { it.body?.bytes() ?: ByteArray(0) }
                } catch (networkError: IOException) {
                    if (chain.call().isCanceled()) {
                        throw networkError
                    }
                    EnvelopeCrypto.recordDecision(mode, "network")
                    throw networkError
                } catch (oom: OutOfMemoryError) {
                    try {
                        response.close()
                    } catch (ignored: Throwable) {
                    }
                    throw j7_2("Sem memória para abrir a resposta do painel")
                }
            val decrypted =
                runCatching<EnvelopePayload?> {
                    EnvelopeCrypto.decryptResponse(context, responseBytes)
                }.getOrNull()
            if (decrypted != null) {
                // Under the lock a success resets failureCount and sets legacyFlag. wasBroken
                // holds the previous flag, so the "working" log line appears only on the first
                // success after the flag was false.
                val wasBroken =
                    synchronized(EnvelopeCrypto.lock) {
                        EnvelopeCrypto.failureCount = 0
                        val legacy = EnvelopeCrypto.legacyFlag
                        EnvelopeCrypto.legacyFlag = true
                        legacy
                    }
                // Once plainFallback is true, intercept no longer treats optional mode as
                // single-flight.
                EnvelopeCrypto.plainFallback = true
                EnvelopeCrypto.lastFailedStage = null
                if (!wasBroken) {
                    val keyId = EnvelopeCrypto.cachedExchange?.keyId ?: "?"
                    EnvelopeCrypto.logMessage("Cifra do conteúdo: funcionando (modo ${EnvelopeCrypto.currentMode().label}, chave $keyId${if (EnvelopeCrypto.appComputesCurve) ", conta da curva feita pelo app" else ""})")
                }
                // The sealed timestamp is read as seconds: it feeds syncClock and becomes Date
                // after multiplying by 1000.
                decrypted.timestamp?.let { ClearDataLambda.syncClock(it.toLong()) }
                val transmitted =
                    Headers.Builder()
                        .apply {
                            for ((name, value) in decrypted.headers) {
                                // Headers the builder rejects are dropped one by one instead of
                                // failing the response.
                                runCatching { addUnsafeNonAscii(name, value) }
                            }
                        }
                        .removeAll("Date")
                // the Date header is taken from the sealed timestamp (seconds)
                decrypted.timestamp?.let { timestamp ->
                    transmitted["Date"] = Date(timestamp.toLong() * 1000L)
                }
                val dateValue = transmitted["Date"]
                val mediaType = decrypted.headers["content-type"]?.toMediaTypeOrNull()
                // The status comes from the sealed payload. For example, a wire 200 carrying a
                // sealed 404 yields code 404 with an empty message.
                return response
                    .newBuilder()
                    .request(request)
                    .code(decrypted.status)
                    // the wire reason phrase is kept only when the status is unchanged
                    .message(if (decrypted.status == response.code) response.message else "")
                    .headers(transmitted.build())
                    .body(decrypted.body.asResponseBody(mediaType))
                    .networkResponse((response.networkResponse?.newBuilder()?.apply {
                        // The network response's Date is aligned with the sealed one, or removed
                        // when the payload has none.
                        if (dateValue == null) removeHeader("Date") else header("Date", dateValue)
                    })?.build())
                    .build()
            }
            EnvelopeCrypto.reportFailure(mode, "unreadable")
            // An unreadable reply is resent in the clear only in optional mode and only for GET or
            // HEAD.
            if (!softFail || request.method !in SAFE_METHODS) {
                throw j7_2("A resposta cifrada do painel não abriu")
            }
            return chain.proceed(request)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // Requests already marked with X-PH-Env are passed on unchanged.
        if (request.headers["X-PH-Env"] == null && gate.shouldEncrypt(url)) {
            val path = url.encodedPath
            if (path.startsWith("/api/v1/") && !PolicyGate.isExemptPath(path)) {
                // substring(8) strips the eight characters of "/api/v1/", so
                // "/api/v1/proxy/youtube-trailer-stream/" becomes "proxy/youtube-trailer-stream".
                val endpoint = path.substring(8).trimEnd('/')
                if (!endpoint.startsWith("football-assets") && endpoint != "proxy/youtube-trailer-stream") {
                    val mode = EnvelopeCrypto.currentMode()
                    // When sealing is off but a pendingPlainReason is waiting, the plain call's
                    // result decides the next step. A success (below 500 and not 408, 425 or 429)
                    // consumes the reason and, before plainReasonDeadline, arms the plain fallback
                    // through PolicyGate.
                    if (mode == EnvelopeMode.OFF) {
                        if (EnvelopeCrypto.pendingPlainReason != null) {
                            val response = chain.proceed(request)
                            val code = response.code
                            if (code < 500 && code !in RETRYABLE_CODES) {
                                // The reason is re-read after the call and cleared before use, so
                                // one reason arms the fallback at most once.
                                val reason = EnvelopeCrypto.pendingPlainReason
                                if (reason != null) {
                                    EnvelopeCrypto.pendingPlainReason = null
                                    if (EnvelopeCrypto.clock() < EnvelopeCrypto.plainReasonDeadline &&
                                        PolicyGate.armPlainFallback(reason, false)
                                    ) {
                                        EnvelopeCrypto.logMessage(
                                            "Cifra do conteúdo: só o pedido cifrado não passava (" +
                                                reason + "); formato aberto por 15 min",
                                        )
                                    }
                                }
                            }
                            return response
                        }
                        return chain.proceed(request)
                    }
                    // in optional mode only one request at a time tries the sealed path
                    val optional = mode == EnvelopeMode.OPTIONAL && !EnvelopeCrypto.plainFallback
                    // warned acts as a single-flight flag: only the caller whose compareAndSet
                    // succeeds tries the sealed path, and concurrent callers go out plain until
                    // the finally block resets it.
                    return if (optional && !EnvelopeCrypto.warned.compareAndSet(false, true)) {
                        chain.proceed(request)
                    } else {
                        try {
                            proceedEncrypted(chain, request, mode)
                        } finally {
                            if (optional) EnvelopeCrypto.warned.set(false)
                        }
                    }
                }
            }
            // the last failed stage is reported on the security-policy request
            val tracked =
                EnvelopeCrypto.lastFailedStage
                    ?.takeIf { url.encodedPath.trimEnd('/') == "/api/v1/security-policy" }
            // This point is reached for gate-approved URLs that are not sealed. lastFailedStage is
            // sent only on the security-policy path and is not cleared here; it is cleared only
            // after a successful sealed reply.
            if (tracked == null) {
                return chain.proceed(request)
            }
            return chain.proceed(
                request.newBuilder()
                    .header("X-PH-Env-Report", tracked)
                    .build(),
            )
        }
        return chain.proceed(request)
    }
}
