package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem as MediaEntry

/**
 * Delegates; the force flag reaches resolveAvailability unchanged.
 */
suspend fun refreshSourceAvailability(
    repository: MediaRepository,
    items: List<MediaEntry>,
    forceSourceAvailabilityRefresh: Boolean,
) = repository.catalogSourceAvailabilityRepository.resolveAvailability(items, forceSourceAvailabilityRefresh)
