/*
 * One OkHttp interceptor class whose behaviour is picked by kind. Kind 0 unpacks gzip-encoded JSON
 * bodies within a size cap, kind 1 adds a default User-Agent, and kind 2 runs ProviderRouter's
 * replay interceptor and reports auth failures. Any other kind sends requests for provider hosts
 * to that provider's mirrors in router order, accepting the first usable reply. It remembers the
 * mirror that worked in ProviderRouter's maps and a SharedPreferences file.
 */
package app.dns

import android.content.Context
import app.io.readGzipResponse
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.util.Locale

class ApiInterceptor(val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        when (this.kind) {
            // Decompresses gzip JSON responses up to a size limit.
            0 -> {
                var response = chain.proceed(chain.request())
                // A missing header gives null, which never equals "gzip".
                val isGzipJson = if (!response.header("Content-Encoding").equals("gzip", ignoreCase = true)) {
                    false
                } else {
                    val contentType = response.header("Content-Type") ?: ""
                    // Substring match, so "application/json; charset=utf-8" qualifies.
                    contentType.lowercase(Locale.ROOT).contains("json", false)
                }
                if (isGzipJson) {
                    val responseBody = response.body
                    if (responseBody != null) {
                        val url = response.request.url
                        // Only the three listing actions of player_api.php get 128 MiB, with case
                        // ignored (action=GET_SERIES matches); everything else gets 16 MiB.
                        val isPlayerApi = url.encodedPath.endsWith("/player_api.php", true) &&
                            setOf("get_live_streams", "get_vod_streams", "get_series")
                                .contains(url.queryParameter("action")?.lowercase(Locale.ROOT))
                        val maxSize = if (isPlayerApi) 128 * 1024 * 1024L else 16 * 1024 * 1024L
                        // An unknown length is -1, which never exceeds the cap here, so such
                        // bodies go on to readGzipResponse with the same maxSize.
                        if (responseBody.contentLength() > maxSize) {
                            responseBody.close()
                            response = HttpClients.buildErrorResponse("Compressed API response exceeded the size limit.", response)
                        } else {
                            val decompressed = try {
                                responseBody.source().readGzipResponse(maxSize)
                            } catch (e: IOException) {
                                responseBody.close()
                                return HttpClients.buildErrorResponse("Compressed API response could not be read.", response)
                            }
                            // Both headers go because the new body is plain and its length unknown
                            // (-1).
                            response = response.newBuilder().apply {
                                removeHeader("Content-Encoding")
                                removeHeader("Content-Length")
                                body(decompressed.asResponseBody(responseBody.contentType(), -1L))
                            }.build()
                        }
                    }
                }
                return response
            }
            // Adds the app's User-Agent when the request has none.
            1 -> {
                val request = chain.request()
                val userAgent = HttpClients.userAgent
                // A blank app agent or any User-Agent already set leaves the request unchanged.
                if (!userAgent.isBlank() && request.header("User-Agent") == null) {
                    val builder = request.newBuilder()
                    builder.header("User-Agent", userAgent)
                    return chain.proceed(builder.build())
                }
                return chain.proceed(request)
            }
            2 -> {
                val response = ProviderRouter.replayInterceptor.intercept(chain)
                // Failures while reporting are swallowed so the replayed response is always
                // returned.
                runCatching {
                    ProviderRouter.onAuthFailure(chain.request(), response)
                }
                return response
            }
            // Routes provider hosts through the provider's origins, trying them in order.
            else -> {
                val request = chain.request()
                val match = ProviderRouter.hostPattern.matchEntire(request.url.host)
                // The whole host must match and group 1 must be numeric; other hosts pass through
                // unchanged.
                val providerId = match?.let { it.groupValues[1].toIntOrNull() }
                if (providerId != null) {
                    val config = ProviderRouter.getConfig(providerId)
                        ?: throw IOException("a conta desta lista ainda n\u00e3o chegou do painel")
                    val orderedProviderIndexes = ProviderRouter.orderedProviderIndexes(providerId, config)
                    // Tagged requests try only the first mirror, with no failover; an empty order
                    // fails with an empty-message IOException.
                    if (request.tag(TrafficInterceptor::class.java) != null) {
                        val first = orderedProviderIndexes.firstOrNull() ?: throw IOException("")
                        val mirrorUrl = ProviderRouter.rewriteRequest(request.url, config, config.mirrors[first])
                            ?: throw IOException("")
                        return chain.proceed(
                            request.newBuilder().url(mirrorUrl)
                                .cacheControl(ProviderRouter.noStoreCacheControl)
                                .build()
                        )
                    }
                    var fallback: Response? = null
                    var lastError: IOException? = null
                    for ((attemptIndex, providerIndex) in orderedProviderIndexes.withIndex()) {
                        // A mirror whose URL cannot be rewritten is skipped without counting as a
                        // failure.
                        val mirrorUrl = ProviderRouter.rewriteRequest(request.url, config, config.mirrors[providerIndex])
                            ?: continue

                        val response =
                            try {
                                chain.proceed(
                                    request.newBuilder().url(mirrorUrl)
                                        .cacheControl(ProviderRouter.noStoreCacheControl)
                                        .build()
                                )
                            } catch (e: IOException) {
                                lastError = e
                                // A cancelled call ends the loop; otherwise the mirror is marked
                                // failed with the time of failure.
                                if (chain.call().isCanceled()) throw e
                                ProviderRouter.pendingProbes[Pair(providerId, config.mirrors[providerIndex])] = false
                                ProviderRouter.lastProbeTimes[Pair(providerId, config.mirrors[providerIndex])] = ProviderRouter.clock()
                                continue
                            }

                        val resolvedHostMissing = response.code == 404 && ProviderRouter.isProviderUrl(request.url)
                        // 5xx is rejected, a 2xx is accepted unless it is an HTML block page, and
                        // another status such as 401 is accepted unless it looks blocked.
                        if (!resolvedHostMissing && when {
                                response.code >= 500 -> false
                                response.isSuccessful -> !ProviderRouter.isHtmlBlockPage(response)
                                else -> !ProviderRouter.isBlockedResponse(response)
                            }
                        ) {
                            // The working mirror is marked good, its failure time cleared, and it
                            // is cached and saved under the provider id only when it changed; a
                            // failed save is ignored.
                            ProviderRouter.pendingProbes[Pair(providerId, config.mirrors[providerIndex])] = true
                            ProviderRouter.lastProbeTimes.remove(Pair(providerId, config.mirrors[providerIndex]))
                            val cache = ProviderRouter.hostCache
                            if (cache[providerId] != config.mirrors[providerIndex]) {
                                cache[providerId] = config.mirrors[providerIndex]
                                runCatching {
                                    ProviderRouter.appContext
                                        ?.getSharedPreferences("primehub_provider_dns", Context.MODE_PRIVATE)
                                        ?.edit()
                                        ?.putString(providerId.toString(), config.mirrors[providerIndex])
                                        ?.apply()
                                }
                            }
                            return response
                        }
                        // Rejected but not blocked replies, such as a 503, mark the mirror failed;
                        // blocked replies leave its mark as it was.
                        if (!resolvedHostMissing && !ProviderRouter.isBlockedResponse(response)) {
                            ProviderRouter.pendingProbes[Pair(providerId, config.mirrors[providerIndex])] = false
                        }
                        // On the last mirror a saved 404 wins over any other reply, unless this
                        // reply is itself a 404.
                        if (attemptIndex >= orderedProviderIndexes.lastIndex) {
                            val earlier = fallback
                            if (!resolvedHostMissing && earlier != null) {
                                response.close()
                                return earlier
                            }
                            return response
                        }
                        // Only the first 404 is kept, with an empty body, because the original is
                        // closed below.
                        if (resolvedHostMissing && fallback == null) {
                            val builder = response.newBuilder()
                            val body = response.body
                            builder.body("".toResponseBody(body?.contentType()))
                            fallback = builder.build()
                        }
                        response.close()
                    }
                    // Reached when the final mirrors were skipped or threw: the saved 404, else
                    // the last network error, else a generic error that no mirror answered.
                    return fallback ?: throw (lastError ?: IOException("nenhum DNS da lista respondeu"))
                }
                return chain.proceed(request)
            }
        }
    }
}
