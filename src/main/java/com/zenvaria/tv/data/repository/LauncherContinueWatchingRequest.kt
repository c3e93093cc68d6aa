/*
 * Names a title to resume; season, episode and start position may be absent.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MediaType

data class LauncherContinueWatchingRequest(
    val mediaType: MediaType,
    val mediaId: Int,
    val season: Int?,
    val episode: Int?,
    val startPositionMs: Long?
)
