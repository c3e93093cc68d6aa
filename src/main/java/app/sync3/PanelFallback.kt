/*
 * Sends API requests through OkHttp, and when the API base answers 502, 503 or 504 or the call
 * throws an IOException, repeats the request once against the panel base by swapping the URL
 * prefix. executeWithRetry does this on the calling thread. executeRetrying suspends instead, with
 * executeSuspending turning OkHttp's callbacks into a cancellable coroutine. Responses,
 * IOExceptions and timeout cancellations of API requests go to reportResponse, reportFailure or
 * reportCancellation, which classify them and update shared ConnectionEpisodes state, partly under
 * ConnectionEpisodes.lock. The retryUsed flag tells those reporters whether the panel attempt was
 * made.
 */
package app.sync3

import app.dns.ReplayBody
import app.dns.VolatileFlag
import app.envelope.ConnectionEpisodes
import app.envelope.InspectedError
import app.envelope.NetworkType
import app.net.awaitResponse
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import java.io.IOException
import java.io.InterruptedIOException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object PanelFallback {

    // ── URL helpers ────────────────────────────────────────────────────────

    /**
     * Effective API base URL; never the panel URL.
     */
    fun getApiBaseUrl(): String {
        // Whitespace and trailing slashes are trimmed, and a blank value falls back to the
        // default, so the base side never adds a doubled slash when buildApiUrl or toPanelRequest
        // appends a path.
        val configured = "https://api.streamsite.example/api/v1"
            .trim().trimEnd('/').ifBlank { "https://api.streamsite.example/api/v1" }
        // Safety guard: if somehow the override is empty / points to the panel, use default.
        return if (configured.equals("https://panel.streamsite.example/api/v1", ignoreCase = true)) {
            "https://api.streamsite.example/api/v1"
        } else {
            configured
        }
    }

    // ── Panel-fallback helpers ─────────────────────────────────────────────

    /**
     * Returns true if [request] targets either the effective API base or the panel fallback.
     */
    fun isApiRequest(request: Request): Boolean {
        // This is a plain string prefix match on the full URL, so any path or query under either
        // base counts. Requests to other hosts are skipped by all three reporters.
        val url = request.url.toString()
        return url.startsWith(getApiBaseUrl()) ||
            url.startsWith("https://panel.streamsite.example/api/v1")
    }

    /**
     * Convert [request] to its panel equivalent.
     * Returns null if the URL doesn't target the API base or the base already is the panel.
     */
    fun toPanelRequest(request: Request): Request? {
        val url = request.url.toString()
        val base = getApiBaseUrl()
        // Returning null stops both retry paths from sending the same request to the panel again.
        // The caller then reports the first result and returns or rethrows it.
        if ("https://panel.streamsite.example/api/v1" == base) return null
        if (!url.startsWith(base)) return null
        // Everything after the base is kept, query included. For example, base + "/users?page=2"
        // gives "/users?page=2", which is appended to the panel base.
        val path = url.substringAfter(base)
        return request.newBuilder()
            .url("https://panel.streamsite.example/api/v1" + path)
            .build()
    }

    /**
     * Resolve a path against the effective API base URL.
     */
    fun buildApiUrl(path: String): String {
        // Leading slashes are stripped so exactly one slash separates base and path. For example,
        // "users" and "/users" both give base + "/users".
        return getApiBaseUrl() + "/" + path.trimStart('/')
    }

    // ── executeWithRetry (blocking) ────────────────────────────────────────

    /**
     * Execute [request] against [client] with automatic retry against
     * the panel when:
     * - The response code is 502 / 503 / 504, or
     * - IOException is thrown and the request isn't flagged through [VolatileFlag].
     *
     * If both attempts fail, surfaces the original exception.
     */
    fun executeWithRetry(client: OkHttpClient, request: Request): Response {
        // This is set just before the panel call, so the catch block can tell a panel failure,
        // which is not retried again, from a failure of the first attempt.
        var panelTried = false
        try {
            val response = client.newCall(request).execute()
            // Only these gateway-style codes send the request to the panel. Other codes, including
            // 500, are returned as they are.
            if (response.code !in listOf(502, 503, 504)) {
                reportResponse(request, response, retryUsed = false)
                return response
            }
            // With no panel equivalent, the 5xx response is handed back still open for the caller
            // to read and close.
            val panelRequest = toPanelRequest(request) ?: return response.also {
                reportResponse(request, it, retryUsed = false)
            }
            // Close the 502/503/504 response before retrying to free the connection.
            response.close()
            // The panel response is returned even if it is also 5xx. An IOException here is caught
            // below and reported without another panel attempt.
            panelTried = true
            return client.newCall(panelRequest).execute().also {
                reportResponse(request, it, retryUsed = true)
            }
        } catch (e: IOException) {
            // The first response was already closed, so the panel's exception is the only one left
            // to report and rethrow.
            if (panelTried) {
                reportFailure(request, e, retryUsed = true)
                throw e
            }
            // Requests flagged through VolatileFlag are not retried against the panel.
            val retryDisabled = request.tag(VolatileFlag::class.java)?.ready == true
            // The VolatileFlag check sits only on this IOException path. A 5xx response above goes
            // to the panel whether or not the flag is set.
            if (retryDisabled) {
                reportFailure(request, e, retryUsed = false)
                throw e
            }
            // IOException — attempt panel fallback if possible.
            val panelRequest = toPanelRequest(request)
            if (panelRequest == null) {
                reportFailure(request, e, retryUsed = false)
                throw e
            }
            return try {
                client.newCall(panelRequest).execute().also {
                    reportResponse(request, it, retryUsed = true)
                }
            } catch (retryEx: IOException) {
                // The retry failure is attached as suppressed, so reportFailure classifies both
                // causes while the caller still receives the first exception. For example, an
                // UnknownHostException with a suppressed SocketTimeoutException is reported as DNS
                // and TIMEOUT.
                e.addSuppressed(retryEx)
                reportFailure(request, e, retryUsed = true)
                throw e
            }
        }
    }

    // ── executeRetrying (suspend) ──────────────────────────────────────────

    /**
     * Execute [request] with panel fallback.
     * If [episodeBody] is provided, the call goes through [awaitResponse].
     */
    suspend fun executeRetrying(
        client: OkHttpClient,
        request: Request,
        episodeBody: ReplayBody? = null
    ): Response {
        // CancellationException is caught first, so a cancelled first attempt is reported and
        // rethrown without any panel retry.
        val response = try {
            executeSuspending(client, request, episodeBody)
        } catch (e: CancellationException) {
            reportCancellation(request, e, retryUsed = false)
            throw e
        } catch (e: IOException) {
            // Requests flagged through VolatileFlag are not retried against the panel.
            val retryDisabled = request.tag(VolatileFlag::class.java)?.ready == true
            if (retryDisabled) {
                reportFailure(request, e, retryUsed = false)
                throw e
            }
            val panelRequest = toPanelRequest(request)
            if (panelRequest == null) {
                reportFailure(request, e, retryUsed = false)
                throw e
            }
            return try {
                executeSuspending(client, panelRequest, episodeBody).also {
                    reportResponse(request, it, retryUsed = true)
                }
            } catch (retryCancellation: CancellationException) {
                reportCancellation(request, retryCancellation, retryUsed = true)
                throw retryCancellation
            } catch (retryEx: IOException) {
                // As in the blocking path, the caller gets the first exception, with the panel
                // failure attached as suppressed.
                e.addSuppressed(retryEx)
                reportFailure(request, e, retryUsed = true)
                throw e
            }
        }

        // This is reached only when the first attempt returned a response. Codes other than 502,
        // 503 and 504 end here.
        if (response.code !in listOf(502, 503, 504)) return response.also {
            reportResponse(request, it, retryUsed = false)
        }

        val panelRequest = toPanelRequest(request) ?: return response.also {
            reportResponse(request, it, retryUsed = false)
        }
        // Release the failed response before retrying.
        response.close()
        return try {
            executeSuspending(client, panelRequest, episodeBody).also {
                reportResponse(request, it, retryUsed = true)
            }
        } catch (retryCancellation: CancellationException) {
            reportCancellation(request, retryCancellation, retryUsed = true)
            throw retryCancellation
        } catch (retryEx: IOException) {
            // No earlier exception exists on this path, so the panel attempt's own exception is
            // classified and rethrown.
            reportFailure(request, retryEx, retryUsed = true)
            throw retryEx
        }
    }

    private suspend fun executeSuspending(
        client: OkHttpClient,
        request: Request,
        episodeBody: ReplayBody?
    ): Response {
        // When episodeBody is given, the call goes through awaitResponse. Otherwise OkHttp's
        // asynchronous enqueue is bridged into the coroutine by hand.
        return if (episodeBody != null) {
            client.awaitResponse(request, episodeBody, true)
        } else {
            suspendCancellableCoroutine { continuation ->
                val call = client.newCall(request) as RealCall
                // Cancelling the coroutine cancels the OkHttp call, which then ends in onFailure.
                // That later resume is ignored because the continuation is already cancelled.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // If the coroutine was cancelled before this resume takes effect, the
                        // lambda closes the response so its connection is not left open.
                        continuation.resume(response) { _, _, _ -> response.close() }
                    }
                })
            }
        }
    }

    private fun reportResponse(request: Request, response: Response, retryUsed: Boolean) {
        // Non-API requests are never recorded.
        if (!isApiRequest(request)) return
        val is5xx = response.code in 500..599
        if (is5xx) {
            // A 5xx whose body is not a JSON object containing a "code" key is treated as a
            // gateway failure, and any error while peeking counts as non-JSON. For example, a 502
            // HTML page records a PAINEL snapshot and returns. A 503 with {"code":...} falls
            // through and is handled like any reached server.
            val isJsonError = runCatching {
                // Only the first 8 KiB are peeked; the body itself stays unread.
                val peeked = response.peekBody(8192).string()
                peeked.trimStart().startsWith("{") && peeked.contains("\"code\"")
            }.getOrElse { false }

            if (!isJsonError) {
                ConnectionEpisodes.recordSnapshot(retryUsed, listOf("PAINEL"))
                return
            }
        }

        // Any exception in this block is swallowed, including a failing cast of the snapshot map,
        // so reporting never breaks the request itself.
        runCatching {
            val settings = ConnectionEpisodes.settings
            val now = ConnectionEpisodes.currentTime(settings)
            var refreshFallback = true
            synchronized(ConnectionEpisodes.lock) {
                // This return leaves reportResponse entirely, not just the locked block, when no
                // store is set.
                if (ConnectionEpisodes.store == null) return
                if (ConnectionEpisodes.openEpisode == null &&
                    ConnectionEpisodes.fallbackCounters != null &&
                    now != null
                ) {
                    val fetchedAt = ConnectionEpisodes.fallbackCountersAt
                    // Fallback counters fetched less than a minute ago are reused.
                    if (fetchedAt != null && (now - fetchedAt) in 0 until 60_000L) {
                        refreshFallback = false
                    }
                }
            }
            // The snapshot is fetched between the two locked blocks, so the lock is not held while
            // it runs.
            val counters = if (refreshFallback) {
                runCatching {
                    settings.fallbackSnapshot.invoke() as Map<String, Int>
                }.getOrNull()
            } else {
                null
            }

            synchronized(ConnectionEpisodes.lock) {
                // Counters are stored only when they were fetched and are non-null, stamped with
                // the same time value used for the age check.
                if (counters != null) {
                    ConnectionEpisodes.fallbackCounters = counters
                    ConnectionEpisodes.fallbackCountersAt = now
                }
                ConnectionEpisodes.pendingScreen = null

                val episode = ConnectionEpisodes.openEpisode
                // The episode is cleared under the lock before it is closed, so a concurrent
                // response sees null and does not close it a second time.
                if (episode != null) {
                    ConnectionEpisodes.openEpisode = null
                    ConnectionEpisodes.closeEpisode(episode, (settings.clock.invoke() as Number).toLong(), now, false)
                    ConnectionEpisodes.pruneEpisodes((settings.clock.invoke() as Number).toLong())
                    ConnectionEpisodes.saveEpisodes()
                    // Removes the persisted open-episode entry after saving. A failure here is
                    // ignored.
                    runCatching { ConnectionEpisodes.store?.put("connection_episode_open_v1", null) }
                }
            }
        }
    }

    private fun reportCancellation(request: Request, throwable: CancellationException, retryUsed: Boolean) {
        if (!isApiRequest(request)) return
        // At most 8 links of the cause chain are walked, and only a TimeoutCancellationException
        // somewhere in them counts.
        val isTimeout = generateSequence<Throwable>(throwable) { it.cause }
            .take(8)
            .any { it is TimeoutCancellationException }

        // Cancellations with no timeout in the chain are not recorded.
        if (!isTimeout) return
        ConnectionEpisodes.recordSnapshot(retryUsed, listOf("TEMPO"))
    }

    /**
     * Classifies the failure by walking the cause chain of the exception and of its suppressed exceptions.
     */
    private fun reportFailure(request: Request, throwable: IOException?, retryUsed: Boolean) {
        if (!isApiRequest(request)) return
        val types = if (throwable == null) {
            listOf(NetworkType.NETWORK)
        } else if (throwable is InterruptedIOException && throwable !is SocketTimeoutException) {
            listOf(NetworkType.TIMEOUT)
        } else {
            (listOf<Throwable>(throwable) + throwable.suppressed).map { root ->
                val chain = generateSequence<Throwable>(root) { it.cause }
                    .take(12).toList()
                // Branch order sets priority, and the first matching rule wins for each root. For
                // example, an SSLException caused by a CertificateException is CERTIFICATE, not
                // TLS.
                when {
                    chain.any { it is InspectedError } -> NetworkType.INSPECTED
                    chain.any {
                        it is CertificateException ||
                            it is CertPathValidatorException ||
                            it is SSLPeerUnverifiedException
                    } -> NetworkType.CERTIFICATE
                    chain.any { it is UnknownHostException } -> NetworkType.DNS
                    chain.any { it is NoRouteToHostException } -> NetworkType.NO_ROUTE
                    NetworkType.hasMessage(chain, "ENETUNREACH", "EHOSTUNREACH") -> NetworkType.NO_ROUTE
                    chain.any { it is SSLException } -> NetworkType.TLS
                    chain.any { it is InterruptedIOException } -> NetworkType.TIMEOUT
                    NetworkType.hasMessage(chain, "ETIMEDOUT") -> NetworkType.TIMEOUT
                    NetworkType.hasMessage(chain, "ECONNREFUSED", "Connection refused") -> NetworkType.REFUSED
                    else -> NetworkType.NETWORK
                }
            }.let { types ->
                val distinct = types.distinct()
                // NO_ROUTE is dropped when any other type is present. For example, [NO_ROUTE, DNS]
                // becomes [DNS], while [NO_ROUTE] alone stays. The result is ordered by
                // NetworkType declaration order.
                val concrete = distinct.filter { it != NetworkType.NO_ROUTE }
                (if (concrete.isNotEmpty()) concrete else distinct).sortedWith(compareBy<NetworkType> { it.ordinal })
            }
        }

        // The labels of the sorted types are passed, together with retryUsed, to
        // ConnectionEpisodes.recordSnapshot.
        ConnectionEpisodes.recordSnapshot(retryUsed, types.map { it.label })
    }
}
