package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Channel

/**
 * The Stremio live-TV checks of StremioLiveTv.kt under the name its callers use:
 * Kotlin `StremioLiveTv.linearTypes` (AddonJsonParser, PlaybackKeyFactory, PlaybackSourceLinks),
 * `StremioLiveTv.LINEAR_TYPES` (StreamSourceResolver) and Java `StremioLiveTv.isLinearChannel(channel)`
 * (app/livetv/StreamSelector).
 *
 * Joined (rule 1): StremioLiveTv.kt declares the same things as top-level members (compiled as
 * StremioLiveTvKt): STREMIO_LINEAR_TYPES ("tv", "channel", "event") and isLinearChannel(Channel).
 * This object forwards to them; linearTypes and LINEAR_TYPES are the callers' two names of that one set.
 */
object StremioLiveTv {
    /** The Stremio item types played as linear channels. */
    val linearTypes: Set<String> get() = STREMIO_LINEAR_TYPES

    /** Same set as [linearTypes], under the name StreamSourceResolver reads. */
    val LINEAR_TYPES: Set<String> get() = STREMIO_LINEAR_TYPES

    /** True when the channel's stream URL is a Stremio live link without a candidate fingerprint. */
    @JvmStatic
    fun isLinearChannel(channel: Channel): Boolean = com.zenvaria.tv.data.repository.isLinearChannel(channel)
}
