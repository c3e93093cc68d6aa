package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.sync.withPermit

/**
 * Availability check for one item, run under the repository's request limiter.
 * Movies get their own check first; when that check fails or has no answer, the
 * item's watch providers are matched against [requirement]. Unavailable → null.
 */
class ItemAvailabilityCheck(
    private val repo: CatalogRepository,
    private val item: MediaItem,
    private val requirement: WesternCatalogAvailabilityRequirement
) {
    /**
     * Holds one permit of the repository's shared limiter for the whole check, the provider
     * fallback included.
     */
    suspend operator fun invoke(): MediaItem? = repo.westernAvailabilityRequestLimiter.withPermit {
        if (item.mediaType == MediaType.MOVIE) {
            // runCatching turns any thrown error into null, so a failed movie check falls through
            // to the provider match instead of propagating.
            val movieAvailable = runCatching { repo.isMovieAvailableInWesternRegion(item.id) }.getOrNull()
            if (movieAvailable != null) {
                // A definite true or false ends the check here without a provider lookup.
                return@withPermit if (movieAvailable) item else null
            }
        }
        val providers = repo.getWatchProvidersByRegion(item.id, item.mediaType)
        // No provider data for the region counts as unavailable.
        if (providers != null && WesternCatalogAvailability.meetsRequirement(providers, requirement)) item else null
    }
}
