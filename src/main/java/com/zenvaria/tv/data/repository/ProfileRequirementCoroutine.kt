/*
 * Checks one media reference against a regional watch-provider requirement. It runs under the
 * repository's shared request limiter and returns the reference when it qualifies, or null when it
 * does not.
 */
package com.zenvaria.tv.data.repository

import kotlinx.coroutines.sync.withPermit

private class ProfileRequirementCoroutine(
    private val mediaDetails: MediaDetailsRepository,
    private val ref: Pair<MediaType, Int>,
    private val requirement: WesternCatalogAvailabilityRequirement,
) {
    suspend operator fun invoke(): Pair<MediaType, Int>? {
        val limiter = mediaDetails.westernAvailabilityRequestLimiter
        return limiter.withPermit {
            // For a movie with no required providers, a known future-release answer decides the
            // result: true keeps the reference and false drops it. A lookup that fails or returns
            // null falls through to the provider check.
            if (ref.first == MediaType.MOVIE && requirement.requiredProvidersByRegion.isEmpty()) {
                val futureDate = runCatching { mediaDetails.isFutureMovieWesternRelease(ref.second) }.getOrNull()
                if (futureDate != null) return@withPermit if (futureDate) ref else null
            }
            val regions = mediaDetails.getWatchProviderRegions(ref.second, ref.first)
                ?: return@withPermit null
            return@withPermit if (WatchProviderRequirementMatcher.matches(regions, requirement)) ref else null
        }
    }
}
