/*
 * Holds a stored playback source for one media item, with its storage time, optional season and
 * episode, and an automatic flag. The public constructor sets schema to 3, and the primary
 * constructor stays private.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

data class Envelope private constructor(
    val schema: Int,
    val storedAtMs: Long,
    val mediaType: String,
    val mediaId: Int,
    val season: Int?,
    val episode: Int?,
    val source: Stream2,
    val automatic: Boolean
) {
    // New envelopes always carry the current format version.
    constructor(
        storedAtMs: Long,
        mediaType: String,
        mediaId: Int,
        season: Int?,
        episode: Int?,
        source: Stream2,
        automatic: Boolean
    ) : this(3, storedAtMs, mediaType, mediaId, season, episode, source, automatic)
}
