/*
 * Fetches one addon's streams within the repository timeout; a timeout or null result yields an
 * empty list.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Addon
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun StreamRepository.addonStreams(
    addon: Addon,
    type: String,
    contentId: String,
    videoHash: String?,
    videoSize: Long?,
): List<Stream?> =
    withTimeoutOrNull(timeout()) {
        fetchAddonStreams(addon, type, contentId, videoHash, videoSize)
    }.orEmpty()
