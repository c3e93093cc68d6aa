package app.sync

import com.zenvaria.tv.data.model.ChannelDetails

// Loads EPG entries for the given ids; forceRetry decides whether the
// whole source is probed. Any failure of the load is swallowed and
// reported as null.
internal suspend fun TvViewModel.loadForcedGuide(
    ids: Set<String>,
    state: ChannelSnapshot,
    forceRetry: Boolean
): Map<String, ChannelDetails>? {
    val cachedChannels = pickCachedChannels(ids, state)
    // Same as loadBatchGuide, except the third argument comes from forceRetry instead of being
    // fixed true.
    return runCatching {
        iptvRepository.fetchChannelEpg(ids, 1, forceRetry, cachedChannels)
    }.getOrNull()
}
