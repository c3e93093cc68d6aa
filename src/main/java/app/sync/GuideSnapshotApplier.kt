package app.sync

import com.zenvaria.tv.data.model.CatalogSnapshot
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.ChannelDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Installs a complete guide snapshot into the ui state, unless the source
// changed while the snapshot was loading.
//
//   - force=false: the snapshot replaces the guide and low EPG coverage
//     is logged.
//   - force=true: up to 3200 ids are collected from the given ids, the
//     state's active channel ids and the nearby channels; their details
//     are loaded and applied.
internal suspend fun TvViewModel.applyGuideSnapshot(
    state: ChannelSnapshot,
    force: Boolean,
    ids: Collection<String>,
    guide: CatalogSnapshot,
    channelList: List<Channel>
) {
    val value = uiState.value
    // A snapshot loaded for another source is dropped without touching state or lastRefreshAt.
    if (ResolutionQuality.sourceKey(value.source) != ResolutionQuality.sourceKey(state.source)) {
        return
    }
    if (!force) {
        val merged = mergeUiOverrides(guide, value)
        val current = value.guide
        // Only guide content is replaced; source info, load status, load time and refresh policy
        // stay as they are.
        val updated = merged.copy(
            sourceInfo = current.sourceInfo,
            loadStatus = current.loadStatus,
            loadedAt = current.loadedAt,
            refreshPolicy = current.refreshPolicy
        )
        commitState(
            value.copy(
                guide = updated,
                pendingGuideIds = wf.y_2.p
            )
        )
        // Coverage is a truncated percentage: a fill ratio of 0.795 gives 79, which gets logged.
        val coverage = (computeFillRatio(updated) * 100).toInt()
        lastRefreshAt = System.currentTimeMillis()
        if (coverage < 80) {
            AppLogger.log(
                "IPTV",
                "complete_epg_low_coverage channel_count=" + sizeBucket(channelList.size) + " coverage=" + coverage,
                "warning"
            )
        }
        return
    }
    // Order sets priority: requested ids, then active ids, then nearby ones. Duplicates are
    // dropped and each stage only fills the room left, e.g. 3000 requested ids leave 200 places
    // for active ids.
    val set = LinkedHashSet<String>(3200)
    for (s in tg.m_2.d0(ids.asSequence(), MapperFunction(26)).take(3200)) {
        set.add(s)
    }
    for (s in tg.m_2.d0(value.activeChannelIds.asSequence(), MapperFunction(27)).take(3200 - set.size)) {
        set.add(s)
    }
    for (s in ResolutionQuality.nearbyChannelIds(value, 360).asSequence().take(3200 - set.size)) {
        set.add(s)
    }
    val details = withContext(Dispatchers.Default) {
        resolveGuideDetails(set, guide)
    }
    val map = details as Map<String, ChannelDetails>
    // An empty result leaves the streams untouched.
    if (!map.isEmpty()) {
        applyStreamUpdates(map)
    }
    lastRefreshAt = System.currentTimeMillis()
}
