/*
 * Pairs a playback media identity with an optional anime query string.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

data class ResolvedEpisodeRequest(
    val identity: PlaybackMediaIdentity,
    val animeQuery: String?,
)
