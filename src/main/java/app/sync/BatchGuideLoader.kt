package app.sync

import com.zenvaria.tv.data.model.ChannelDetails

// Full-source EPG probe for the given ids. Any failure of the load is
// swallowed and reported as null.
internal suspend fun TvViewModel.loadBatchGuide(
    ids: Set<String>,
    state: ChannelSnapshot
): Map<String, ChannelDetails>? {
    val cachedChannels = pickCachedChannels(ids, state)
    // runCatching also catches cancellation, so a cancelled load returns null rather than
    // propagating.
    return runCatching {
        iptvRepository.fetchChannelEpg(ids, 1, true, cachedChannels)
    }.getOrNull()
}
