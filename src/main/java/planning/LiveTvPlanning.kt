package planning

import app.sync.TvUiState
import com.zenvaria.tv.data.repository.PlaylistConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/*
 * Planning helpers of the live TV view model (app.sync.TvViewModel imports them from `planning`):
 * the playlist size mode, the config keys its request de-duplication compares, whether a guide
 * source is set, the group and channel order its EPG queue follows, and the off-main state update.
 * app/sync's CategoryGrouper and TvUiStateBuilder name the size check and the update
 * app.util.isLargePlaylist / app.util.updateStateAtomically: the same two helpers.
 */

/**
 * True for a playlist large enough for TvViewModel's reduced mode (smaller EPG batches, no
 * per-channel loading flags, disk-only warm-up). Guess: 10,000 channels, the size limit
 * app/livetv/CacheSizeCheck rebuilds at (TvViewModel.sizeBucket also has an "lt_10k" bucket).
 */
fun isLargePlaylist(channelCount: Int): Boolean = channelCount >= 10_000

/**
 * A text that changes whenever the IPTV settings change; TvViewModel puts it into its EPG queue,
 * warm-up and refresh keys so a settings change is never taken for a repeated request.
 * Guess: the hash of the whole settings value (PlaylistConfig is a data class).
 */
fun configSignature(config: PlaylistConfig): String = Integer.toHexString(config.hashCode())

/**
 * The settings part of TvViewModel.loadCategory's request key ("category|false|configKey").
 * Guess: the same text as [configSignature] (both key requests on the same settings).
 */
fun configKey(config: PlaylistConfig): String = configSignature(config)

/** True when a guide (EPG) URL is set: the main one or one of an enabled playlist source. */
fun hasEpgUrl(config: PlaylistConfig): Boolean =
    config.epgUrl.isNotBlank() ||
        config.playlists.any { it.enabled && (it.epgUrl.isNotBlank() || it.epgUrls.any { url -> url.isNotBlank() }) }

/**
 * The group names in screen order, for TvViewModel.queueVisibleEpg (it takes the first channels of
 * each): the state's group names (else the keys of channelsByGroup), the snapshot's groupOrder
 * first in that order, the others after in their own order, hidden groups left out.
 * Guess: the order rule (groupOrder first) and dropping hidden groups follow the field names.
 */
fun orderedGroupNames(state: TvUiState): List<String> {
    val names = state.groupNames.ifEmpty { state.channelsByGroup.keys.toList() }
    val hidden = state.snapshot.hiddenGroups.toHashSet()
    val visible = names.filter { it !in hidden }
    val order = state.snapshot.groupOrder
    if (order.isEmpty()) return visible
    val ordered = order.filter { it in visible }.distinct()
    return ordered + visible.filter { it !in ordered }
}

/**
 * The channel ids whose guide matters most, at most [limit]: the channel watched last, the
 * favourite channels, then the channels of each group in [orderedGroupNames] order; blank ids are
 * skipped and each id counts once. TvViewModel loads these from the disk cache first, measures
 * coverage on them and keeps them when it trims the guide map. Guess: the order (last watched,
 * favourites, groups), taken from trimEpgForMemory's own keep order.
 */
fun epgPriorityChannelIds(state: TvUiState, limit: Int): Set<String> {
    val ids = LinkedHashSet<String>()
    if (limit <= 0) return ids
    val candidates = sequence {
        state.session.lastChannelId?.let { yield(it) }
        yieldAll(state.snapshot.favoriteChannels)
        for (group in orderedGroupNames(state)) {
            for (channel in state.channelsByGroup[group] ?: emptyList()) yield(channel.id)
        }
    }
    for (id in candidates) {
        if (ids.size >= limit) break
        val trimmed = id.trim()
        if (trimmed.isNotBlank()) ids.add(trimmed)
    }
    return ids
}

/**
 * Reads the state on [main], computes the new one with [transform] on [worker], and commits it on
 * [main] through [commit], which succeeds only while the state read is still current; a lost race
 * starts over, at most [attempts] times. Guess: after the last lost race the update is dropped.
 */
suspend fun <T> updateStateOffMain(
    read: () -> T,
    transform: (T) -> T,
    commit: (T, T) -> Boolean,
    worker: CoroutineDispatcher,
    main: CoroutineDispatcher,
    attempts: Int
) {
    repeat(attempts) {
        val current = withContext(main) { read() }
        val next = withContext(worker) { transform(current) }
        if (withContext(main) { commit(current, next) }) return
    }
}
