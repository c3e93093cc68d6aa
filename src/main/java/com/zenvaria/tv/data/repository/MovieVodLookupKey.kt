/*
 * A value key in which equality and hashing cover all four properties. Of these, only identity can
 * be read from outside.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.PlaybackMediaIdentity

data class MovieVodLookupKey(
    private val source: XtreamPlaylistSource,
    private val profileIdHash: String,
    val identity: PlaybackMediaIdentity,
    private val allowNetwork: Boolean,
)
