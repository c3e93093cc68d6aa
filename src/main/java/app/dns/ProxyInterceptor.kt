/*
 * Rewrites requests bound for three third-party API hosts into calls on a backend proxy, then
 * sends them with local throttling, 429 retries and a direct fallback. The host picks a tier, and
 * the tier picks the URL rewrite. The same tier keys the shared ThrottleRegistry, which is asked
 * before sending and is given each Retry-After delay after a 429. Requests to other hosts, or made
 * without a non-blank proxy token, pass through the chain unchanged. Cancellation of the outer
 * call is checked before each send and after each sleep, so blocking waits end with an IOException
 * once the call is canceled.
 */
package app.dns

import app.sync3.ProxyAuth
import app.sync3.PanelRequests
import media.ResolutionQuality
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.connection.RealCall
import java.io.IOException

/**
 * Routes TMDB, Trakt and MDBList calls through the backend proxy, authenticated with the
 * signed-in user's bearer token. Client-side third-party credentials (`api_key`,
 * `trakt-api-key`, `trakt-api-version`) are dropped from the proxied request.
 */
internal class ProxyInterceptor(
    private val proxyClient: ProxyHttpClient?,
    /** Maps each outer call to the tracker that bridges its cancellation to the proxied calls. */
    private val cancellationBridge: ProxyCancellationBridge?,
    private val throttleGate: ThrottleRegistry,
) : Interceptor {

    /**
     * The result is the first non-429 proxy response, a locally built 429, or the response to the
     * request's direct form when the proxy fails.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val host = original.url.host
        // Matching is on the exact host name; any other host yields null, and the request proceeds
        // unchanged.
        val tier = when (host) {
            "api.themoviedb.org" -> MemoryTier.TMDB
            "api.trakt.tv" -> MemoryTier.TRAKT
            "mdblist.com" -> MemoryTier.MDBLIST
            else -> null
        } ?: return chain.proceed(original)

        // A signed-out state or a blank token yields null, so the next line falls back to the
        // unmodified request.
        val proxyToken = if (ProxyAuth.isSignedIn()) ProxyAuth.token.takeIf { it.isNotBlank() } else null
        val bearer = proxyToken?.let { "Bearer $it" } ?: return chain.proceed(original)

        val rewritten = when (tier) {
            MemoryTier.TMDB -> {
                // Only a leading /3/ loses its /3, so /3/movie/550 becomes /movie/550; any other
                // path is forwarded as is.
                val path = original.url.encodedPath.let { if (it.startsWith("/3/")) it.removePrefix("/3") else it }
                val proxyBase = "https://api.acme.example/api/v1".trimEnd('/') + "/proxy/tmdb"
                val base =
                    proxyBase.toHttpUrlOrNull()
                        ?: return chain.proceed(original)
                // The path goes first as the path parameter, then every other query parameter in
                // its original order except api_key; parameters without a value are dropped.
                val proxyUrl = base.newBuilder()
                    .addQueryParameter("path", path)
                    .apply {
                        for (i in 0 until original.url.querySize) {
                            val name = original.url.queryParameterName(i)
                            if (name == "api_key") continue
                            original.url.queryParameterValue(i)?.let { addQueryParameter(name, it) }
                        }
                    }
                    .build()
                original.newBuilder()
                    .url(proxyUrl)
                    .header("Authorization", bearer)
                    .build()
            }
            // Trakt keeps its full path, also forwards the HTTP method, and keeps every query
            // parameter that has a value.
            MemoryTier.TRAKT -> {
                val proxyBase = "https://api.acme.example/api/v1".trimEnd('/') + "/proxy/trakt"
                val base =
                    proxyBase.toHttpUrlOrNull()
                        ?: return chain.proceed(original)
                val proxyUrl = base.newBuilder()
                    .addQueryParameter("path", original.url.encodedPath)
                    .addQueryParameter("method", original.method)
                    .apply {
                        for (i in 0 until original.url.querySize) {
                            val name = original.url.queryParameterName(i)
                            val value = original.url.queryParameterValue(i) ?: continue
                            addQueryParameter(name, value)
                        }
                    }
                    .build()
                // Any token the caller put in Authorization is moved to x-user-token, because
                // Authorization is overwritten with the proxy bearer below.
                val traktToken = original.header("Authorization")
                    ?.removePrefix("Bearer ")
                    ?.trim()
                    ?.takeIf { it.isNotBlank() }
                original.newBuilder()
                    .url(proxyUrl)
                    .header("Authorization", bearer)
                    .removeHeader("trakt-api-key")
                    .removeHeader("trakt-api-version")
                    .apply {
                        if (traktToken != null) {
                            header("x-user-token", traktToken)
                        }
                    }
                    .build()
            }
            MemoryTier.MDBLIST -> {
                // Only GET is proxied for MDBList; other methods go out directly.
                if (original.method != "GET") return chain.proceed(original)
                val proxyBase = "https://api.acme.example/api/v1".trimEnd('/') + "/proxy/mdblist"
                val base =
                    proxyBase.toHttpUrlOrNull()
                        ?: return chain.proceed(original)
                // The whole original URL, including its query string, is passed as the single url
                // parameter.
                val proxyUrl = base.newBuilder()
                    .addQueryParameter("url", original.url.toString())
                    .build()
                original.newBuilder()
                    .url(proxyUrl)
                    .header("Authorization", bearer)
                    .build()
            }
        }

        // Without a dedicated client the chain's call may not be a RealCall; then no tracker is used.
        val call: RealCall? = if (proxyClient != null) {
            // With a dedicated proxy client the cast must succeed; a call that is not a RealCall
            // throws ClassCastException here.
            chain.call() as RealCall
        } else {
            runCatching { chain.call() as RealCall }.getOrNull()
        }
        val tracker =
            if (call != null && cancellationBridge != null) {
                // A tracked call missing from connections throws IllegalStateException.
                checkNotNull(
                    cancellationBridge.connections[call],
                ) { "The proxy cancellation bridge must also be the outer client's EventListener.Factory" }
            } else {
                null
            }
        // Shared by every send and sleep below, so a canceled outer call stops further work with
        // IOException("Canceled").
        val ensureNotCanceled = {
            if (call?.isCanceled() == true) throw IOException("Canceled")
        }
        // Each send goes through the proxy client with the tracker when a client exists, otherwise
        // down the interceptor chain.
        val manualRequest = {
                req: Request,
            ->
            ensureNotCanceled()
            proxyClient?.execute(req, tracker) ?: chain.proceed(req)
        }
        val sleepThenCheckCanceled = { ms: Long ->
            Thread.sleep(ms)
            ensureNotCanceled()
        }

        // A local throttle either waits once (leaving one 429 retry) or refuses the call outright.
        var retryBudget =
            when (val throttle = throttleGate.resolve(tier)) {
                // With no throttle in force, up to two retries on 429 are allowed.
                EmptyBuffer.INSTANCE -> 2
                is Wait -> {
                    // Sleeps the advised delay, then asks the registry again; only a refusal on
                    // this second check stops the call.
                    sleepThenCheckCanceled(throttle.millis)
                    val retried = throttleGate.resolve(tier)
                    if (retried is RefuseRequest) {
                        return buildThrottledResponse(rewritten, retried.remainingMillis)
                    }
                    // Having already waited once, only one 429 retry remains.
                    1
                }
                else -> return buildThrottledResponse(rewritten, (throttle as RefuseRequest).remainingMillis)
            }
        // A thrown IOException or HTTP 502/503/504 from the proxy re-issues the request
        // directly when a direct form of it exists.
        var response =
            try {
                manualRequest(rewritten)
            } catch (error: IOException) {
                ensureNotCanceled()
                // A transport failure with no direct form rethrows the original error. Otherwise
                // the direct response is returned without the 429 retry loop, and only its
                // Retry-After is recorded.
                val fallback = PanelRequests.toPanelRequest(rewritten) ?: throw error
                return manualRequest(fallback).also { retried ->
                    if (retried.code == 429) {
                        val backoffMs = ResolutionQuality.parseRetryAfter(retried.header("Retry-After"), tier)
                        throttleGate.recordDelay(tier, backoffMs)
                    }
                }
            }
        // Example: with budget 2 and a 1000 ms backoff, the delay is recorded, the thread sleeps
        // 1000 ms, the budget drops to 1, and the request is resent unless the registry now
        // refuses.
        while (response.code == 429) {
            val backoffMs = ResolutionQuality.parseRetryAfter(response.header("Retry-After"), tier)
            throttleGate.recordDelay(tier, backoffMs)
            // The delay is recorded even when there is no retry. A backoff over 2000 ms or a spent
            // budget hands the 429 back to the caller instead of blocking.
            if (retryBudget <= 0 || backoffMs > 2_000) break
            // Closed before the sleep so that the discarded 429 does not hold its connection.
            response.close()
            sleepThenCheckCanceled(backoffMs)
            retryBudget--
            when (val next = throttleGate.resolve(tier)) {
                is RefuseRequest -> {
                    response = buildThrottledResponse(rewritten, next.remainingMillis)
                    break
                }
                else -> response = manualRequest(rewritten)
            }
        }
        // Only 502, 503 and 504 lead to the direct fallback; any other code, including a final
        // 429, is returned as is.
        if (response.code !in setOf(502, 503, 504)) return response

        val fallback = PanelRequests.toPanelRequest(rewritten) ?: return response
        // The proxy response is closed only once a fallback request exists; otherwise it is
        // returned open to the caller.
        response.close()
        return manualRequest(fallback).also { retried ->
            if (retried.code == 429) {
                val backoffMs = ResolutionQuality.parseRetryAfter(retried.header("Retry-After"), tier)
                throttleGate.recordDelay(tier, backoffMs)
            }
        }
    }

    private companion object {
        val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        /**
         * Synthetic 429 for a local refusal, for a request that was never sent.
         * Retry-After is rounded up to whole seconds and is at least 1. The
         * `X-PrimeHub-Local-Throttle` header marks the response as locally generated.
         */
        fun buildThrottledResponse(
            request: Request,
            remainingMillis: Long,
        ): Response {
            // Example: 1500 ms remaining gives (1500 + 999) / 1000 = 2 seconds, while 0 ms gives
            // 0, which is raised to 1.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(429)
                .message("Too Many Requests")
                .header("Retry-After", ((remainingMillis + 999) / 1000).coerceAtLeast(1).toString())
                .header("X-PrimeHub-Local-Throttle", "1")
                .body("""{"success":false,"status_message":"Acme proxy throttled"}""".toResponseBody(JSON_MEDIA_TYPE))
                .build()
        }
    }
}
