package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaItem

/**
 * Whether a restricted (kids) profile may see [item], as WatchSyncRepository asks of each library
 * title's details: the title's kids eligibility ([KidsContentRepository.isEligibleForSource], the
 * cached decision first); any other profile may see every title.
 */
suspend fun KidsContentRepository.isAllowed(item: MediaItem): Boolean =
    isEligibleForSource(item.mediaType, item.id, forceRefresh = false)
