/*
 * Holds cache tuning constants, applies a stream override to a playback identity, and recognises
 * per-profile stream cache key names.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.EpisodeIdentity
import com.zenvaria.tv.data.model.PlaybackMediaIdentity

object StreamCacheKeys {

    const val PARTIAL_RECHECK_INTERVAL_MS = 20_000L
    const val LOW_RAM_MEMORY_MAX_ENTRIES = 12

    fun withStreamOverride(base: PlaybackMediaIdentity, streamOverride: EpisodeIdentity?): PlaybackMediaIdentity? {
        // The override is applied only if it is version 1, verified, and for the same season and
        // episode; otherwise null is returned, not base.
        val o = streamOverride?.takeIf {
            it.version == 1 &&
                it.isVerified &&
                it.season == base.season &&
                it.episode == base.episode
        } ?: return null
        return base.withEpisodeIdentity(o)
    }

    /**
     * For example, "profile_a_stream_result_cache_v3" matches, but "stream_result_cache_v3" lacks
     * the prefix.
     */
    fun isProfileCacheKey(name: String): Boolean =
        name.startsWith("profile_") && DATASTORE_BUNDLE_KEY.containsMatchIn(name)

    private val DATASTORE_BUNDLE_KEY = Regex("_stream_result_cache_v\\d+$")
}
