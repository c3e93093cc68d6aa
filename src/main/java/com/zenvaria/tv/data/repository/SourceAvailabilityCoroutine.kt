/*
 * Resolves catalog source availability for an empty item list, forwarding the caller's
 * force-refresh flag.
 */
package com.zenvaria.tv.data.repository

suspend fun MediaDetailsRepository.sourceAvailability(forceSourceAvailabilityRefresh: Boolean): CatalogAvailabilityFilterResult? =
    catalogSourceAvailabilityRepository.resolveAvailability(
        emptyList(),
        forceSourceAvailabilityRefresh,
    )
