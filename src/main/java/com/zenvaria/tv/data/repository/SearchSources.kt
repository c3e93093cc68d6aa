/*
 * Loads catalog entries for a collection source, trying an addon catalog supplier first and an
 * mdblist slug second.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.CollectionSourceConfig
import com.zenvaria.tv.data.model.MediaEntry
import java.util.concurrent.CancellationException

internal suspend fun searchSources(repository: MediaRepository, source: CollectionSourceConfig, limit: Int, strict: Boolean, offset: Int): List<MediaEntry> {
    val addonType = source.addonCatalogType?.trim().orEmpty()
    val addonId = source.addonCatalogId?.trim().orEmpty()
    // Both trimmed catalog fields must be non-blank; missing either returns empty and skips the
    // mdblist path too.
    if (addonType.isBlank() || addonId.isBlank()) return emptyList()
    val supplier = repository.streamRepository.resolveSupplier(addonType, addonId, source.addonId)
    if (supplier != null) return try {
        repository.collectPages(
            AddonCatalogRequest(supplier, addonType, addonId),
            offset,
            limit,
            strict,
        )
    } catch (error: Throwable) {
        // Cancellation always rethrows; strict mode rethrows any failure, otherwise it becomes an
        // empty list.
        if (error is CancellationException || strict) throw error
        emptyList()
    }

    val slug = source.mdblistSlug
    // offset applies only to addon pages.
    if (slug.isNullOrBlank()) return emptyList()
    return repository.fetchMdblistCatalog(source, limit, strict)
}
