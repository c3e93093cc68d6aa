/*
 * Defines live TV markers and tests whether a channel's stream link is linear.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

const val STREMIO_LIVE_TV_PROTOCOL: String = "stremio_tv"

const val STREMIO_LIVE_TV_MARKER_PREFIX: String = "primehub-stremio-tv://"

val STREMIO_LINEAR_TYPES: Set<String> = setOf("tv", "channel", "event")

fun isLinearChannel(channel: Channel): Boolean {
    val raw = channel.streamUrl
    // A stream URL that does not parse as a source link is never linear; one that does is linear
    // only when it has no candidate fingerprint.
    val parsed = PlaybackSourceLinks.parseSourceLink(raw) ?: return false
    return parsed.candidateFingerprint == null
}
