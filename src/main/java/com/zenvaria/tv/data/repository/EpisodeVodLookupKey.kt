/*
 * Groups source, profile, media identity and the network flag into one value compared field by
 * field.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

data class EpisodeVodLookupKey(
    val source: EvictionHandler,
    val profileId: String,
    val identity: PlaybackMediaIdentity,
    val allowNetwork: Boolean
)
