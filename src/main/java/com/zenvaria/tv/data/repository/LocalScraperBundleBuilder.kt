/*
 * Turns a scraper-list URL into one synthetic addon install candidate. build normalizes the URL,
 * fetches its manifest, keeps only the providers the repository deems usable, and wraps them in an
 * AddonManifest whose id comes from the URL. It returns null when the fetch yields nothing or no
 * provider passes.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.AddonBehaviorHints
import com.zenvaria.tv.data.model.AddonEntry
import com.zenvaria.tv.data.model.AddonManifest
import java.security.MessageDigest

/**
 * Bundles the usable HTTP local-scraper providers listed at [url] into one
 * synthetic install candidate. Returns null when nothing usable is found.
 */
private class LocalScraperBundleBuilder(
    private val repository: SyncRepository2,
    private val url: String,
    private val customName: String?
) {
    suspend fun build(): HttpLocalScraperInstallCandidate? {
        val normalizedUrl = repository.normalizeUrl(url)

        val manifest = repository.fetchManifest(normalizedUrl) ?: return null
        val providers = manifest.scrapers.filter { repository.isUsableProvider(it) }
        if (providers.isEmpty()) return null

        // The first 8 bytes of the SHA-256 of the normalized URL give 16 hex characters. The same
        // URL therefore always yields the same id, of the form http.local.<16 hex>.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(normalizedUrl.toByteArray())
            .take(8)
            .joinToString("") { "%02x".format(it) }
        val id = "http.local.$digest"
        // A null or whitespace-only custom name falls back to the manifest's name. Either way, the
        // name is sanitized when it is set below.
        val name = customName?.trim()?.takeIf { it.isNotBlank() } ?: manifest.name
        val installCandidate = AddonManifest(
            id = id,
            name = repository.sanitizeName(name),
            version = manifest.version,
            description = "HTTP local scraper bundle (${providers.size} HTTP providers)",
            types = listOf("movie", "series"),
            catalogs = listOf(
                AddonEntry(
                    type = "stream",
                    types = listOf("movie", "series"),
                    idPrefixes = listOf("tt")
                )
            ),
            behaviorHints = AddonBehaviorHints(
                p2p = false
            )
        )
        // transportUrl is the first non-blank provider URL, or null if there is none. rawJson
        // keeps only the text after the URL's last slash.
        return HttpLocalScraperInstallCandidate(
            name = installCandidate.name,
            version = manifest.version,
            description = installCandidate.description,
            transportUrl = providers.mapNotNull { it.url }.firstOrNull { it.isNotBlank() },
            manifest = installCandidate,
            rawJson = normalizedUrl.substringAfterLast('/')
        )
    }
}
