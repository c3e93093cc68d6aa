/*
 * Works out how a playback URL should be played (HLS, DASH, MPEG-TS or progressive) and the MIME
 * type, headers, cookies and expiry to send with it. resolve tries, in order: a fresh
 * redirect-cache entry, explicit or URL-based hints, a fresh response-cache entry, then a HEAD
 * probe, then a ranged GET probe, and caches whatever it gets. Both probes go through
 * followRedirects, which follows redirects by hand so that sensitive headers can be stripped at
 * each hop. resolveWithTimeout re-probes a URL against an expected format, and only when the
 * format has changed does it record the result in the redirect cache that resolve checks first.
 * Both caches share one key scheme and are trimmed to 128 entries.
 */
package app.dns

import com.zenvaria.tv.data.model.PlaybackTransport
import com.zenvaria.tv.data.model.ResolvedPlaybackTarget
import com.zenvaria.tv.data.model.StreamFormat
import java.io.IOException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min
import kotlinx.coroutines.withTimeoutOrNull
import network.executeWithEngine
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object StreamResolver {
    /**
     * HTTP status codes that followRedirects treats as redirects. A code outside this set is
     * returned to the caller as the final response, even when it is a 3xx code.
     */
    private val HTTP_REDIRECT_CODES = setOf(300, 301, 302, 303, 307, 308)
    /**
     * Query parameter names that parseExpiry reads. They are compared after lowercasing, so
     * "Expires" and "EXP" also match.
     */
    private val EXPIRY_KEYS = setOf("expires", "expire", "expiry", "exp")
    /**
     * Short connect, write and read timeouts for every probe request, in milliseconds, so that a
     * slow server fails the probe quickly.
     */
    private val CACHE_TIMES = ActivityState(
        connectTimeout = 1200L,
        activeTimeout = 1200L,
        writeTimeout = 1200L,
        readTimeout = 1800L,
    )
    private const val REDIRECT_HOP_LIMIT = 5

    /**
     * Probe results, keyed by cacheKey. Entries confirmed by the server stay valid for 5 minutes
     * and the rest for 45 seconds.
     */
    private val responseCache = ConcurrentHashMap<String, CacheEntry>()
    /**
     * Formats that resolveWithTimeout found to differ from what was expected. resolve checks this
     * cache before any hint or probe and trusts an entry for 60 seconds.
     */
    private val redirectCache = ConcurrentHashMap<String, CacheEntry>()

    private val TRANSPORT_SUFFIXES = listOf(".ts", ".m2ts", ".mts")
    private val MEDIA_EXTENSIONS = listOf(
        ".mp4", ".mkv", ".webm", ".avi", ".mov", ".m4v", ".flv",
        ".mpeg", ".mpg", ".vob", ".mp3", ".aac", ".m4a", ".ogg", ".opus", ".wav",
    )

    /** Detects HLS, DASH or MPEG-TS from the first [length] bytes of a response body. */
    fun sniffFormat(length: Int, bytes: ByteArray): StreamFormat? {
        // copyOf(length) pads with zero bytes when length is larger than the array, and it throws
        // when length is negative.
        val text = String(bytes.copyOf(length), Charsets.UTF_8).trimStart('\uFEFF', ' ', '\t', '\r', '\n')
        // An #EXTM3U header alone is not enough: at least one line must also start with an #EXT-X-
        // tag.
        if (text.startsWith("#EXTM3U", ignoreCase = true) &&
            Regex("(?m)^#EXT-X-[A-Z-]+", RegexOption.IGNORE_CASE).containsMatchIn(text)
        ) {
            return StreamFormat.HLS
        }
        if (Regex("<MPD(?:\\s|>)", RegexOption.IGNORE_CASE).containsMatchIn(text)) {
            return StreamFormat.DASH
        }
        // MPEG-TS packets are 188 bytes long and start with the sync byte 0x47.
        if (length >= 377 &&
            bytes.size >= 377 &&
            bytes[0] == 0x47.toByte() &&
            bytes[188] == 0x47.toByte() &&
            bytes[376] == 0x47.toByte()
        ) {
            return StreamFormat.MPEG_TS
        }
        return null
    }

    /**
     * Fills in the default MIME type for the format when none is given. The expiry is the earlier
     * of the transport's own expiry and one parsed from its URL.
     */
    private fun buildStream(
        transport: PlaybackTransport,
        kind: StreamFormat,
        mimeType: String?,
        confirmed: Boolean = false,
    ): ResolvedPlaybackTarget = ResolvedPlaybackTarget(
        url = transport.url,
        kind = kind,
        mimeType = mimeType ?: defaultMime(kind),
        headers = transport.headers,
        authorizedCookies = transport.authorizedCookies,
        drm = transport.drm,
        expiresAtEpochMs = transport.expiresAtEpochMs.earlier(parseExpiry(transport.url)),
        confirmed = confirmed,
    )

    fun resolveByUrl(transport: PlaybackTransport, preferTsProbe: Boolean): ResolvedPlaybackTarget? {
        // Hints are checked from strongest to weakest: an explicit kind, then a recognised MIME
        // type, then the URL path and query. The path is lowercased and stripped of its query and
        // fragment before the suffix checks.
        transport.kind?.let { return buildStream(transport, it, transport.mimeType) }
        mimeToType(transport.mimeType)?.let { return buildStream(transport, it, transport.mimeType) }
        val clean = transport.url.lowercase(Locale.US).substringBefore('?').substringBefore('#')
        return when {
            clean.endsWith(".m3u8") ||
                transport.url.hasParamValue("output", "m3u8") ||
                transport.url.hasParamValue("format", "hls") -> buildStream(
                transport,
                StreamFormat.HLS,
                "application/x-mpegURL",
            )
            clean.endsWith(".mpd") || transport.url.hasParamValue("format", "dash") -> buildStream(
                transport,
                StreamFormat.DASH,
                "application/dash+xml",
            )
            // This branch comes before the timeshift and media-extension checks. With
            // preferTsProbe set, any URL that is not HLS or DASH becomes MPEG-TS, so this method
            // never returns null and resolve never probes.
            preferTsProbe || TRANSPORT_SUFFIXES.any { clean.endsWith(it) } -> buildStream(
                transport,
                StreamFormat.MPEG_TS,
                "video/mp2t",
            )
            transport.url.hasParamValue("output", "ts") || clean.endsWith("timeshift.php") -> buildStream(
                transport,
                StreamFormat.MPEG_TS,
                "video/mp2t",
            )
            // PROGRESSIVE keeps the transport's MIME type. That type may be null, because
            // buildStream has no default for PROGRESSIVE.
            MEDIA_EXTENSIONS.any { clean.endsWith(it) } -> buildStream(
                transport,
                StreamFormat.PROGRESSIVE,
                transport.mimeType,
            )
            else -> null
        }
    }

    /**
     * Builds the transport for the final URL after a probe. Range and Accept-Encoding are dropped
     * because the probe added them and they must not be replayed during playback. Cookies are kept
     * only when shouldForwardSensitiveHeaders allows them for the move from the original URL to
     * the new one.
     */
    fun withRequestHeaders(transport: PlaybackTransport, request: Request, url: String): PlaybackTransport {
        val requestHeaders = request.headers.toMap().filterKeys { key ->
            !key.equals("Range", ignoreCase = true) &&
                !key.equals("Accept-Encoding", ignoreCase = true)
        }
        val allow = transport.allowSensitiveRedirectHosts
        return transport.copy(
            url = url,
            headers = requestHeaders,
            authorizedCookies = if (shouldForwardSensitiveHeaders(transport.url, url, allow)) {
                transport.authorizedCookies
            } else {
                emptyMap()
            },
            expiresAtEpochMs = transport.expiresAtEpochMs.earlier(parseExpiry(url)),
        )
    }

    /**
     * Both the parameter name and its value are compared case-insensitively. For example,
     * "?Format=HLS" matches hasParamValue("format", "hls"). A string that does not parse as an
     * HTTP URL never matches.
     */
    fun String.hasParamValue(name: String, value: String): Boolean {
        val httpUrl = toHttpUrlOrNull() ?: return false
        return httpUrl.queryParameterNames.any { key ->
            key.equals(name, ignoreCase = true) &&
                httpUrl.queryParameterValues(key).any { actual ->
                    actual.equals(value, ignoreCase = true)
                }
        }
    }

    /** Reads an expiry query parameter; values above 10^10 are taken as milliseconds, smaller ones as seconds. */
    fun parseExpiry(url: String): Long? {
        // Only the first parameter that is an expiry key and holds a positive whole number counts.
        // A value that is missing, non-numeric, zero or negative makes the loop try the next name.
        val httpUrl = url.toHttpUrlOrNull() ?: return null
        httpUrl.queryParameterNames.forEach { name ->
            if (name.lowercase(Locale.US) !in EXPIRY_KEYS) return@forEach
            val value = httpUrl.queryParameterValues(name).firstNotNullOfOrNull { raw ->
                raw?.trim()?.toLongOrNull()
            } ?: return@forEach
            if (value <= 0L) return@forEach
            // The 10^10 threshold tells milliseconds from seconds. For example, exp=1234567890 is
            // at most 10^10, so it is taken as seconds and becomes 1234567890000 ms.
            return if (value > 10_000_000_000L) value else value * 1000L
        }
        return null
    }

    /**
     * Combines two optional expiries, keeping the earlier one, or whichever is present when only
     * one is.
     */
    private fun Long?.earlier(other: Long?): Long? = when {
        this == null -> other
        other == null -> this
        else -> min(this, other)
    }

    /** Resolves a PlaybackTransport into a playable target, probing the server when the URL alone is not conclusive. */
    suspend fun resolve(
        client: OkHttpClient,
        transport: PlaybackTransport,
        probeUnknown: Boolean,
        preferTsProbe: Boolean,
        onRedirect: PlaybackRedirectGuard,
    ): ResolvedPlaybackTarget {
        // Skips the hashing work when no format change has been recorded yet.
        if (redirectCache.isNotEmpty() && isHttpUrl(transport.url)) {
            val headers = buildHeaders(transport)
            val key = cacheKey(transport, headers)
            redirectCache[key]?.let { cached ->
                val now = System.currentTimeMillis()
                val cachedExpiry = cached.target.expiresAtEpochMs
                val transportExpiry = transport.expiresAtEpochMs
                // A cached entry is reused only if it was stored within the last 60 seconds and
                // neither expiry falls within the next 5 seconds.
                if (now - cached.storedAtMs <= 60_000L &&
                    (cachedExpiry == null || cachedExpiry > now + 5_000L) &&
                    (transportExpiry == null || transportExpiry > now + 5_000L)
                ) {
                    // DRM always comes from the current transport rather than the cached one.
                    return cached.target.copy(
                        drm = transport.drm,
                        expiresAtEpochMs = cachedExpiry.earlier(transportExpiry),
                    )
                }
                // The two-argument remove deletes the entry only if it has not been replaced
                // meanwhile, so a newer entry written by another coroutine survives.
                redirectCache.remove(key, cached)
            }
        }
        resolveByUrl(transport, preferTsProbe)?.let { return it }
        // Without probing, or for non-HTTP schemes, an unresolved URL falls back to progressive
        // playback.
        if (!probeUnknown || !isHttpUrl(transport.url)) {
            return buildStream(transport, StreamFormat.PROGRESSIVE, transport.mimeType)
        }

        val headers = buildHeaders(transport)
        val key = cacheKey(transport, headers)
        responseCache[key]?.let { cached ->
            val now = System.currentTimeMillis()
            // Entries the server confirmed (fromResponse) may be 5 minutes old, and the others
            // only 45 seconds.
            val maxAge = if (cached.confirmed) 300_000L else 45_000L
            val transportExpiry = transport.expiresAtEpochMs
            val transportExpired = transportExpiry != null && transportExpiry <= now + 5_000L
            val cachedExpiry = cached.target.expiresAtEpochMs
            val cachedExpired = cachedExpiry != null && cachedExpiry <= now + 5_000L
            if (now - cached.storedAtMs <= maxAge && !transportExpired && !cachedExpired) {
                return cached.target.copy(
                    drm = transport.drm,
                    expiresAtEpochMs = cachedExpiry.earlier(transportExpiry),
                )
            }
            responseCache.remove(key, cached)
        }

        // HEAD runs first because it is cheaper. If HEAD fails, or gives no usable type, a 4 KiB
        // ranged GET follows. If both fail, the result is a progressive target that is not marked
        // fromResponse, so it is cached for only 45 seconds.
        val outcome = probeHead(client, transport, headers, onRedirect)?.let { ProbeOutcome(it, fromResponse = true) }
            ?: probeStream(client, transport, headers, transport.url, onRedirect)
            ?: ProbeOutcome(
                buildStream(transport, StreamFormat.PROGRESSIVE, mimeType = null, confirmed = true),
                fromResponse = false,
            )
        responseCache[key] = CacheEntry(
            target = outcome.target,
            storedAtMs = System.currentTimeMillis(),
            confirmed = outcome.fromResponse,
        )
        // Trimming runs after the insert, so the map may briefly hold more than 128 entries.
        trimCache(responseCache)
        return outcome.target
    }

    /** Requests only the first 4 KiB of the stream and sniffs the format from them. */
    private suspend fun probeStream(
        client: OkHttpClient,
        transport: PlaybackTransport,
        headers: Map<String, String>,
        probeUrl: String,
        onRedirect: PlaybackRedirectGuard,
    ): ProbeOutcome? {
        // The ranged request limits the download to 4096 bytes. Identity encoding keeps the
        // sniffed bytes uncompressed.
        val requestHeaders = headers.mergeHeaders(
            mapOf(
                "Range" to "bytes=0-4095",
                "Accept-Encoding" to "identity",
            ),
        )
        val request = Request.Builder()
            .url(probeUrl)
            .get()
            .headers(toHeaders(requestHeaders))
            .build()
        return try {
            followRedirects(client, request, transport.allowSensitiveRedirectHosts, onRedirect).use { response ->
                if (!response.isSuccessful) return null
                val finalUrl = response.request.url.toString()
                val contentType = response.header("Content-Type").normalizeMime()
                // A recognised Content-Type or URL on the final, post-redirect response settles
                // the format without reading the body.
                resolveMime(finalUrl, contentType)?.let { (type, mime) ->
                    return ProbeOutcome(
                        target = buildStream(
                            transport = withRequestHeaders(transport, response.request, finalUrl),
                            kind = type,
                            mimeType = mime,
                            confirmed = true,
                        ),
                        fromResponse = true,
                    )
                }
                val body = response.body?.source()
                val snippet = if (body != null) {
                    // request waits until 4096 bytes are buffered or the body ends. The copy is
                    // then capped at whatever was buffered, which may be fewer bytes.
                    body.request(4096L)
                    body.buffer.clone().readByteArray(min(body.buffer.size, 4096L))
                } else {
                    ByteArray(0)
                }
                val text = snippet.toString(Charsets.UTF_8).trimStart('\uFEFF', ' ', '\t', '\r', '\n')
                // This body check recognises only HLS. Any other body is treated as progressive,
                // with the server's Content-Type and fromResponse false.
                val playableContent = if (text.startsWith("#EXTM3U", ignoreCase = true)) {
                    StreamFormat.HLS to "application/x-mpegURL"
                } else {
                    null
                }
                ProbeOutcome(
                    target = buildStream(
                        transport = withRequestHeaders(transport, response.request, finalUrl),
                        kind = playableContent?.first ?: StreamFormat.PROGRESSIVE,
                        mimeType = playableContent?.second ?: contentType,
                        confirmed = true,
                    ),
                    fromResponse = playableContent != null,
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: RedirectLimitExceededException) {
            throw e
        } catch (_: IOException) {
            null
        }
    }

    private suspend fun probeHead(
        client: OkHttpClient,
        transport: PlaybackTransport,
        headers: Map<String, String>,
        onRedirect: PlaybackRedirectGuard,
    ): ResolvedPlaybackTarget? {
        val request = Request.Builder()
            .url(transport.url)
            .method("HEAD", null)
            .headers(toHeaders(headers))
            .build()
        return try {
            followRedirects(client, request, transport.allowSensitiveRedirectHosts, onRedirect).use { response ->
                if (!response.isSuccessful) return null
                val finalUrl = response.request.url.toString()
                // The raw header is passed on, and resolveMime normalises it. A HEAD response
                // whose type and URL are not recognised yields null, and resolve then falls
                // through to probeStream.
                resolveMime(finalUrl, response.header("Content-Type"))?.let { (type, mime) ->
                    buildStream(
                        transport = withRequestHeaders(transport, response.request, finalUrl),
                        kind = type,
                        mimeType = mime,
                        confirmed = true,
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: RedirectLimitExceededException) {
            throw e
        } catch (_: IOException) {
            null
        }
    }

    private suspend fun followRedirects(
        client: OkHttpClient,
        request: Request,
        extraSensitiveHosts: Collection<String>,
        onRedirect: PlaybackRedirectGuard,
    ): Response {
        var current = request
        // Each URL visited is recorded so that a redirect back to any of them counts as a loop
        // rather than another hop.
        val seen = mutableSetOf(current.url.toString())
        var hops = 0
        while (true) {
            val response = client.executeWithEngine(current, CACHE_TIMES, allowH2 = false, onRedirect)
            if (response.code !in HTTP_REDIRECT_CODES) return response
            // Location is resolved against the response's request URL, so relative redirects work.
            // The response is closed before the next request.
            val target = response.header("Location")?.let { response.request.url.resolve(it) }
            response.close()
            if (target == null) throw RedirectLimitExceededException("Playback redirect is invalid")
            // The post-increment lets hops 0 to 4 pass, so at most 5 redirects are followed. The
            // sixth redirect response throws.
            if (hops++ >= REDIRECT_HOP_LIMIT) throw RedirectLimitExceededException()
            val loopUrl = target.toString()
            if (!seen.add(loopUrl)) throw RedirectLimitExceededException("Playback redirect loop")
            // Headers are rebuilt at each hop from the previous request's headers, with the old
            // and new URLs and the extra allowed hosts passed in. Anything stripped at one hop
            // stays stripped for later hops.
            val safeHeaders = stripSensitiveHeaders(
                current.headers.toMap(),
                current.url.toString(),
                loopUrl,
                extraSensitiveHosts,
            )
            current = current.newBuilder().url(target).headers(toHeaders(safeHeaders)).build()
            if (hops >= REDIRECT_HOP_LIMIT + 1) {
                throw RedirectLimitExceededException()
            }
        }
    }

    /**
     * Blank names and blank values are skipped, so an empty header value in the map is simply not
     * sent.
     */
    fun toHeaders(headers: Map<String, String>): Headers {
        val builder = Headers.Builder()
        headers.forEach { (key, value) ->
            if (key.isNotBlank() && value.isNotBlank()) {
                builder.add(key, value)
            }
        }
        return builder.build()
    }

    private fun buildHeaders(transport: PlaybackTransport): Map<String, String> {
        val headers = transport.headers.addAuthorizedCookies(transport.authorizedCookies)
        val userAgent = HttpClients.getUserAgent().ifBlank {
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
        }
        // Accept and User-Agent are always supplied. The fallback User-Agent is used only when the
        // shared one is blank.
        return headers.buildRedirectHeaders(
            emptyMap(),
            mapOf(
                "Accept" to "*/*",
                "User-Agent" to userAgent,
            ),
        )
    }

    /**
     * Resolve (kind, mime) from a content type, falling back to the URL.
     */
    private fun resolveMime(url: String, mime: String?): Pair<StreamFormat, String?>? {
        val byMime = mimeToType(mime)
        // A recognised MIME type wins over the URL. For example, "Application/X-MpegURL;
        // charset=utf-8" becomes HLS with the MIME type "application/x-mpegurl".
        if (byMime != null) return byMime to mime.normalizeMime()
        // The URL is checked on its own, without the caller's kind or MIME type, and without
        // preferring MPEG-TS.
        val byUrl = resolveByUrl(PlaybackTransport(url = url), preferTsProbe = false) ?: return null
        return byUrl.kind to byUrl.mimeType
    }

    private fun mimeToType(mime: String?): StreamFormat? {
        val normalized = mime.normalizeMime() ?: return null
        return when {
            // Branch order matters because these checks are substring matches. For example,
            // "audio/mpegurl" is caught here as HLS before the generic audio/ check, and
            // "video/mp2t" becomes MPEG_TS before video/ would make it progressive.
            normalized.contains("mpegurl") || normalized.contains("vnd.apple.mpegurl") -> StreamFormat.HLS
            normalized.contains("dash+xml") -> StreamFormat.DASH
            normalized == "video/mp2t" || normalized.contains("mp2t") -> StreamFormat.MPEG_TS
            normalized.startsWith("video/") ||
                normalized.startsWith("audio/") ||
                normalized == "application/mp4" ||
                normalized == "application/ogg" -> StreamFormat.PROGRESSIVE
            else -> null
        }
    }

    private fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)

    /**
     * Drops parameters after ';', trims, lowercases, and turns a blank result into null.
     */
    private fun String?.normalizeMime(): String? =
        this?.substringBefore(';')?.trim()?.lowercase(Locale.US)?.takeIf(String::isNotBlank)

    private fun defaultMime(type: StreamFormat): String? = when (type) {
        StreamFormat.HLS -> "application/x-mpegURL"
        StreamFormat.DASH -> "application/dash+xml"
        StreamFormat.MPEG_TS -> "video/mp2t"
        StreamFormat.PROGRESSIVE -> null
    }

    /**
     * Builds one string from the URL, the headers sorted by name ignoring case, the cookies and
     * the allowed redirect hosts. Fields are separated by the 0x1F unit separator. Header and
     * cookie order therefore does not change the key. The string is hashed with SHA-256 into a
     * 64-character hex key.
     */
    private fun cacheKey(transport: PlaybackTransport, headers: Map<String, String>): String {
        val raw = buildString {
            append(transport.url)
            headers.entries.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.key }).forEach { (name, value) ->
                append('\u001F').append(name.lowercase(Locale.US)).append('=').append(value)
            }
            transport.authorizedCookies.entries.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.key }).forEach { (name, value) ->
                append("\u001Fcookie:").append(name.lowercase(Locale.US)).append('=').append(value)
            }
            // Allowed hosts are trimmed, lowercased, de-duplicated and sorted, so equivalent host
            // lists give the same key.
            transport.allowSensitiveRedirectHosts
                .mapNotNull { it.trim().lowercase(Locale.US).takeIf(String::isNotBlank) }
                .distinct()
                .sorted()
                .forEach { append("\u001Fallow:").append(it) }
        }
        return MessageDigest.getInstance("SHA-256")
            .digest(raw.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }

    /**
     * Keeps the 128 most recently stored entries. For example, with 130 entries the 2 oldest by
     * storedAtMs are removed, and each only if it is still the same entry.
     */
    private fun trimCache(cache: ConcurrentHashMap<String, CacheEntry>) {
        if (cache.size <= 128) return
        cache.entries
            .sortedBy { it.value.storedAtMs }
            .take(cache.size - 128)
            .forEach { (key, entry) -> cache.remove(key, entry) }
    }

    suspend fun resolveWithTimeout(
        client: OkHttpClient,
        transport: PlaybackTransport,
        kind: StreamFormat,
        onRedirect: PlaybackRedirectGuard,
    ): ResolvedPlaybackTarget? {
        if (!isHttpUrl(transport.url)) return null
        val headers = buildHeaders(transport)
        // The 3-second limit covers both probes together, including every redirect. A timeout
        // returns null.
        val fresh = withTimeoutOrNull(3_000L) {
            probeHead(client, transport, headers, onRedirect)
                ?: probeStream(client, transport, headers, transport.url, onRedirect)?.target
        } ?: return null
        // Only a format different from the expected kind is returned and recorded. A matching
        // format, a failed probe or an expiry within 5 seconds all return null.
        if (fresh.kind == kind) return null
        if (fresh.expiresAtEpochMs?.let { it <= System.currentTimeMillis() + 5_000L } == true) return null
        val key = cacheKey(transport, headers)
        // The stale probe result is removed so that resolve cannot return it. The new result is
        // stored in redirectCache, which resolve checks first and trusts for 60 seconds.
        responseCache.remove(key)
        redirectCache[key] = CacheEntry(fresh, System.currentTimeMillis(), confirmed = true)
        trimCache(redirectCache)
        return fresh
    }
}
