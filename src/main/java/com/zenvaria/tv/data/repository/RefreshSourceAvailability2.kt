/*
 * Calls resolveAvailabilityForItems with no items and an empty map, passing the force-refresh flag
 * through.
 */
package com.zenvaria.tv.data.repository

private class RefreshSourceAvailability2(private val repository: CatalogRepository2, private val forceSourceAvailabilityRefresh: Boolean) {
    suspend fun refresh() =
        repository.catalogSourceAvailabilityRepository.resolveAvailabilityForItems(emptyList(), emptyMap(), forceSourceAvailabilityRefresh)
}
