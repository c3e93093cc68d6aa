/*
 * Reads a series' saved resolver info from the provider cache on the IO dispatcher and decodes it
 * from JSON.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeCacheLookup(
    private val providerCache: ProviderCache,
    private val providerKey: String,
    private val seriesId: Int,
    private val iptvRepository: IptvRepository,
) {
    suspend operator fun invoke(): ResolverPersistedSeriesInfo? = withContext(Dispatchers.IO) {
        // Only the text after the last pipe in providerKey is used. For example, "u1|xt9" with
        // seriesId 42 gives "xt9_42", and the pending-write slot "s:xt9_42".
        val key = "${providerKey.substringAfterLast('|')}_$seriesId"
        // Writes still waiting for the disk take precedence over the stored copy.
        val raw = (providerCache.pendingDiskWrites["s:$key"] ?: runCatching { providerCache.diskStore.read(key) }.getOrNull())
            ?.takeIf { it.isNotBlank() }
        // Blank text, a failed disk read or a failed decode each give null.
        raw?.let { content ->
            runCatching {
                iptvRepository.json.decode(ResolverPersistedSeriesInfo::class.java, content)
            }.getOrNull()
        }
    }
}
