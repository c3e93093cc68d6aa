/*
 * Maps a stream URL to its player API URL, probes that URL and caches the outcome. probe reads a
 * per-key cache entry valid for 60 seconds; otherwise it joins or starts a shared request on an IO
 * scope, stores the result with a fresh timestamp and raises recentlyDown on DOWN. isRecentlyDown
 * reads the same cache, so it reports true only for a DOWN result that probe stored within the
 * last two minutes. Both maps are plain HashMaps, each guarded by synchronizing on the map itself.
 */
package app.dns

import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

object StreamLoginCache {
    private const val PROBE_TTL_MS = 60_000L
    private const val DOWN_COOLDOWN_MS = 2 * 60_000L

    @Volatile
    var recentlyDown: Boolean = false
        private set

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val probeCache = HashMap<String, Pair<Long, ProbeStatus>>()
    private val inFlight = HashMap<String, Deferred<ProbeStatus>>()

    fun playerApiUrl(streamUrl: String): String? {
        val providerId = ProviderRouter.providerIdFromUrl(streamUrl)
        if (providerId != null) {
            // Provider URLs get a fixed placeholder-credential query; credentials are not taken
            // from streamUrl.
            return "${ProviderRouter.providerUrl(providerId)}/player_api.php?username=PHUSER&password=PHPASS"
        }
        val url = streamUrl.trim().toHttpUrlOrNull() ?: return null
        if (url.encodedPath.endsWith("/get.php")) {
            val user = url.queryParameter("username")?.takeIf(String::isNotBlank) ?: return null
            val pass = url.queryParameter("password")?.takeIf(String::isNotBlank) ?: return null
            return url.newBuilder()
                .encodedPath(url.encodedPath.substringBefore("get.php") + "player_api.php")
                .query(null)
                .addQueryParameter("username", user)
                .addQueryParameter("password", pass)
                .build()
                .toString()
        }
        // Path-style URLs: for example, /x/live/u/p/7.ts gives routeIndex 1 and five segments,
        // meeting the minimum of routeIndex + 4, and the result is
        // /x/player_api.php?username=u&password=p.
        val segments = url.pathSegments
        val routeIndex = segments.indexOfFirst { segment ->
            segment == "live" || segment == "movie" || segment == "series"
        }
        if (routeIndex < 0 || segments.size < routeIndex + 4) return null
        val routePath = segments.take(routeIndex).joinToString("") { segment -> "/$segment" }
        return url.newBuilder()
            .encodedPath("$routePath/player_api.php")
            .query(null)
            .addQueryParameter("username", segments[routeIndex + 1])
            .addQueryParameter("password", segments[routeIndex + 2])
            .build()
            .toString()
    }

    suspend fun probeStatus(streamUrl: String): ProbeStatus =
        probe(streamUrl, HttpClients.getDefaultClient())

    fun isRecentlyDown(streamUrl: String?): Boolean {
        if (!recentlyDown || streamUrl == null) return false
        val probeUrl = playerApiUrl(streamUrl) ?: return false
        // Uses the same password-stripped key as probe; a negative age, from a clock moved back,
        // counts as expired.
        val cached = synchronized(probeCache) { probeCache[probeUrl.substringBefore("&password=", probeUrl)] }
        return cached != null &&
            cached.second == ProbeStatus.DOWN &&
            System.currentTimeMillis() - cached.first in 0 until DOWN_COOLDOWN_MS
    }

    suspend fun probe(streamUrl: String, probeClient: OkHttpClient): ProbeStatus {
        val probeUrl = playerApiUrl(streamUrl) ?: return ProbeStatus.UNKNOWN
        // The cache key leaves out the password part of the probe URL.
        val key = probeUrl.substringBefore("&password=", probeUrl)
        val now = System.currentTimeMillis()
        synchronized(probeCache) { probeCache[key] }?.let { (cachedAt, status) ->
            if (now - cachedAt in 0 until PROBE_TTL_MS) return status
        }

        // Concurrent probes for the same key share one request.
        val deferred = synchronized(inFlight) {
            // The check and insert happen under one lock, so at most one async probe exists per
            // key at a time.
            inFlight[key] ?: scope.async {
                StreamProbe(probeUrl, probeClient).probe()
            }.also { inFlight[key] = it }
        }
        val status =
            try {
                deferred.await()
            } finally {
                synchronized(inFlight) {
                    // Removes only this deferred, leaving any newer one that replaced it.
                    if (inFlight[key] === deferred) inFlight.remove(key)
                }
            }

        // Reached only when await returned; a thrown failure or cancellation skips caching.
        synchronized(probeCache) { probeCache[key] = Pair(System.currentTimeMillis(), status) }

        if (status == ProbeStatus.DOWN) recentlyDown = true
        return status
    }

}
