package com.zenvaria.tv.data.repository

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.dns.HttpClients
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import app.sync3.PrimeHubRetry

/**
 * Loads Stremio TV channel catalogs and resolves live stream URLs.
 */
class AddonRepository(private val externalClient: OkHttpClient = HttpClients.getDefaultClient()) {
    private val primeHubClient: OkHttpClient = HttpClients.getFallbackClient()

    /** Short-timeout client for stream protocol probes. */
    private val protocolProbeClient: OkHttpClient by lazy {
        // Derived from externalClient, so probes share its connection pool and interceptors but
        // use tighter timeouts. It is built lazily on the first probe.
        externalClient.newBuilder()
            .connectTimeout(3500L, TimeUnit.MILLISECONDS)
            .readTimeout(3000L, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Load channels from Stremio addon sources (Stremio TV type).
     * Returns empty list if the playlist is not Stremio type or has no source ID.
     */
    suspend fun loadStremioCatalog(playlist: IptvPlaylistEntry): List<IptvChannel> {
        // Non-Stremio playlists and playlists without a source ID yield an empty list without any
        // network call.
        if (resolvePlaylistType(playlist) != "stremio_tv") return emptyList()
        val sourceId = playlist.stremioSourceId ?: return emptyList()
        val channels = withContext(Dispatchers.IO) {
            ChannelCatalogLoader(this@AddonRepository).loadCatalogs(sourceId)
        }
        // Only a null result falls back to the default catalog. An empty list from loadCatalogs is
        // returned as it is.
        if (channels != null) return channels
        return withContext(Dispatchers.IO) {
            ChannelCatalogLoader(this@AddonRepository).loadDefault(playlist)
        }
    }

    /**
     * Resolve a stream URL per user preference.
     *
     * Picks the wanted format, swaps to the matching alternate URL and probes it.
     * Returns null when no URL of the wanted format can be used.
     */
    suspend fun resolveStreamUrl(
        channel: LiveStreamCandidate,
        mode: ChannelFilter,
        playerHints: Boolean
    ): String? {
        // For AUTO, the wanted format depends on playerHints. PREFER_TS, HLS_ONLY and TS_ONLY
        // ignore it.
        val wantedFormat = when (mode) {
            ChannelFilter.HLS_ONLY -> StreamFormat.HLS
            ChannelFilter.TS_ONLY -> StreamFormat.TS
            ChannelFilter.AUTO -> if (playerHints) StreamFormat.TS else StreamFormat.HLS
            ChannelFilter.PREFER_TS -> StreamFormat.TS
        }

        val srcType = StreamFormats.classifyStreamKind(channel.url)
        val alt = StreamFormats.toAlternateUrls(channel.url)
        // With no alternates, the original URL becomes the candidate and may still be probed
        // below.
        val altUrl = if (alt != null) {
            if (wantedFormat == StreamFormat.HLS) alt.hls else alt.ts
        } else {
            channel.url
        }

        // No swap possible and no protocol change needed — return original
        if (altUrl == channel.url && !StreamFormats.isExclusivePreference(mode) && srcType != StreamFormat.UNKNOWN) {
            // Check source type matches to avoid serving wrong format
            if (playerHints && srcType != wantedFormat) {
                return null
            }
            return channel.url
        }

        // Probe candidate URL format
        val detected = withContext(Dispatchers.IO) { probeFormat(altUrl, channel.requestHeaders) }
        // The swapped URL is returned only when probing confirms the wanted format.
        if (detected == wantedFormat) return altUrl

        // Swap failed or format mismatch
        if (StreamFormats.isExclusivePreference(mode) || playerHints) return null
        // Otherwise the original URL is kept unprobed.
        return channel.url
    }

    /** Probe a URL to determine its stream format */
    private suspend fun probeFormat(url: String, headers: Map<String, String>): StreamFormat =
        StreamProtocolProbe(protocolProbeClient).detectFormat(url, headers)

    /** Fetches a URL and returns its body as a JSON object, or null on any failure. */
    private suspend fun fetchJsonBody(url: HttpUrl): JsonObject? {
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .get()
            .build()
        return try {
            val response = PrimeHubRetry.executeRequest(externalClient, request)
            // use closes the response on every path, including early null returns.
            response.use { r ->
                if (!r.isSuccessful) return@use null
                val body = r.body
                // Rejects bodies that declare more than 4 MiB (4,194,304 bytes) before any
                // reading.
                if ((body?.contentLength() ?: -1L) > MAX_ADDON_BODY_BYTES || body == null) return@use null
                body.charStream().use { reader ->
                    JsonParser.parseReader(reader).takeIf { it is JsonObject }?.asJsonObject
                }
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (error: Throwable) {
            null
        }
    }

    companion object {
        /** Standard Stremio addon catalog page size. */
        private const val STANDARD_STREMIO_PAGE_SIZE = 100

        /** Maximum pages per catalog. */
        private const val MAX_PAGES_PER_CATALOG = 40

        /** Request budget per catalog. */
        private const val MAX_REQUESTS_PER_CATALOG = 320

        /** Maximum accepted addon JSON response before parsing. */
        private const val MAX_ADDON_BODY_BYTES = 4L * 1024L * 1024L
        private const val MAX_SERVER_BODY_BYTES = 8L * 1024L * 1024L

        private const val MAX_CHANNELS = 5_000
        private const val MAX_GENRES_PER_CATALOG = 100
        private const val MAX_GUIDE_BODY_BYTES = 512L * 1024L
        private const val MAX_GUIDE_CHANNELS = 24
        private const val MAX_GUIDE_PROGRAMS_PER_CHANNEL = 8
        /**
         * 3 days = 259,200 seconds.
         */
        private const val MAX_GUIDE_HISTORY_SECONDS = 3L * 24L * 60L * 60L
        /**
         * 2 days = 172,800 seconds.
         */
        private const val MAX_GUIDE_FUTURE_SECONDS = 2L * 24L * 60L * 60L

        private const val MAX_ITEM_ID_LENGTH = 512

        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

}
