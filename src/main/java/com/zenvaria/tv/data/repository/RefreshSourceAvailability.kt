/*
 * Resolves source availability for the items through catalogSourceAvailabilityRepository,
 * optionally forcing a refresh.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

suspend fun refreshSourceAvailability(
    repository: MediaRepository,
    items: List<MediaItem>,
    forceSourceAvailabilityRefresh: Boolean,
) = repository.catalogSourceAvailabilityRepository.resolveAvailability(items, forceSourceAvailabilityRefresh)
