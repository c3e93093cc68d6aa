package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.repository.history.MediaRepository

/**
 * What ContinueWatchingRepository.syncContinueWatching (ResponseParser.kt) answers: ownerReadySuccess is true
 * only when the authoritative fetch succeeded for a still-valid scope; items is the Continue Watching list
 * (the cached one otherwise). refreshContinueWatching returns its items. Fields from the body's constructor
 * calls (positional and named).
 */
data class SyncContinueWatchingResult(
    val ownerReadySuccess: Boolean,
    val items: List<MediaRepository>
)
