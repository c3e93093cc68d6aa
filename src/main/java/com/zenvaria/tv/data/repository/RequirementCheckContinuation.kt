/*
 * Decides whether a catalog item meets a western availability requirement, returning the item when
 * it does and null otherwise.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.sync.withPermit

internal suspend fun MediaDetailsRepository.requirementCheckContinuation(
    item: Triple<MediaType, Int, String>,
    requirement: WesternCatalogAvailabilityRequirement
): Triple<MediaType, Int, String>? {
    // The permit is held across both the release check and the provider lookup, so callers wait
    // here until the limiter frees one.
    return westernAvailabilityRequestLimiter.withPermit {
        // For movies without required providers, a successful release check decides the result.
        val profile = item.first
        if (profile == MediaType.MOVIE && requirement.requiredProvidersByRegion.isEmpty()) {
            // If the release check throws, runCatching gives null and control falls through to the
            // provider lookup.
            runCatching { isFutureMovieWesternRelease(item.second) }.getOrNull()?.let { matches ->
                return@withPermit item.takeIf { matches }
            }
        }
        // Without provider regions the item fails the check.
        val regions = getWatchProviderRegions(item.second, item.first)
            ?: return@withPermit null
        return@withPermit item.takeIf {
            WesternAvailabilityMatcher.matchesRequirement(
                providersByRegion = regions,
                requirement = requirement
            )
        }
    }
}
