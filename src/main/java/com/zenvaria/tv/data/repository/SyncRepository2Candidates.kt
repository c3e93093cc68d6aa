package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AddonBehaviorHints
import com.zenvaria.tv.data.model.AddonEntry
import com.zenvaria.tv.data.model.AddonMetadata
import com.zenvaria.tv.data.model.Stream2
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The install-candidate side of the Dagger's SyncRepository2 (SwitchingProvider id 22), the one
 * member fetchCustomAddon calls: [fetchManifestCandidate]. Its rule is LocalScraperBundleBuilder's
 * (that file stays out: its SyncRepository2 members and HttpScraperEntry stand nowhere): the
 * document at the url is a bundle of HTTP local scrapers ("name", "version", "scrapers": objects
 * with a "url"); the usable ones (an http(s) url, not "enabled": false; guess, the builder's
 * isUsableProvider stands nowhere) make one synthetic stream addon.
 */
class SyncRepository2(private val httpClient: OkHttpClient) {
    /**
     * The candidate of the bundle at [url], named [customName] when that is not blank; null when
     * the url answers no such bundle (an error, no JSON object, no usable scraper), as for a
     * Stremio addon's url, which the caller then installs from its manifest. Blocking: callers run
     * it on Dispatchers.IO.
     */
    fun fetchManifestCandidate(url: String, customName: String?): HttpLocalScraperInstallCandidate? {
        val normalizedUrl = url.trim()
        val body = runCatching {
            httpClient.newCall(Request.Builder().url(normalizedUrl).get().build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        }.getOrNull() ?: return null
        val manifest = runCatching { JSONObject(body) }.getOrNull() ?: return null
        val scrapers = manifest.optJSONArray("scrapers") ?: return null
        val providers = (0 until scrapers.length()).mapNotNull { scrapers.optJSONObject(it) }.filter { provider ->
            val providerUrl = provider.optString("url").trim()
            provider.optBoolean("enabled", true) &&
                (providerUrl.startsWith("http://", ignoreCase = true) || providerUrl.startsWith("https://", ignoreCase = true))
        }
        if (providers.isEmpty()) return null
        val digest = MessageDigest.getInstance("SHA-256").digest(normalizedUrl.toByteArray())
            .take(8).joinToString("") { "%02x".format(it) }
        val version = manifest.optString("version").ifBlank { "1.0.0" }
        val name = customName?.trim()?.takeIf { it.isNotBlank() } ?: manifest.optString("name")
        val installCandidate = AddonMetadata(
            id = "http.local.$digest",
            name = name,
            version = version,
            description = "HTTP local scraper bundle (${providers.size} HTTP providers)",
            types = listOf("movie", "series"),
            entries = listOf(AddonEntry(type = "stream", types = listOf("movie", "series"), idPrefixes = listOf("tt"))),
            behaviorHints = AddonBehaviorHints(p2p = false),
        )
        return HttpLocalScraperInstallCandidate(
            name = installCandidate.name,
            version = version,
            description = installCandidate.description.orEmpty(),
            logo = null,
            manifest = installCandidate,
            transportUrl = providers.first().optString("url").trim(),
        )
    }

    companion object {
        /**
         * A stream's key in the playback source memory, null for no stream: PlaybackSourceMemory's
         * streamKey (the first commit's object SyncRepository2, where RecentMarkCache and
         * HistorySyncManager call it).
         */
        fun streamKey(stream: Stream2?): String? = stream?.let { PlaybackSourceMemory.streamKey(it) }
    }
}
