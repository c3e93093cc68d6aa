/*
 * Chooses which group or channel to select once the playback snapshot is ready, and marks the work
 * done so later calls stop early. resolve follows one of three paths: restore the last group and
 * channel from the snapshot when no channel id is given, key a channel already in the loaded
 * index, or fetch the channel entry on the IO dispatcher. The paths that select a key clear or set
 * the row index, report new keys through onChanged while nothing is loaded, and record the key in
 * resultCache.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import com.zenvaria.tv.data.repository.LiveTvIds
import kotlinx.coroutines.withContext
import q0.b1_2
import q0.u0_2

class PlaybackResolver(
    private val autoSelect: Boolean,
    private val sourceRepo: CategoryTree,
    private val channelsState: u0_2<EnrichedChannels>,
    private val channelId: String?,
    private val resultCache: LinkedHashMap<String, String>,
    private val forceRefresh: Boolean,
    private val allowFallback: Boolean,
    private val defaultChannel: EnrichedChannel?,
    private val playingState: u0_2<ChannelSnapshot>,
    private val doneState: u0_2<Boolean>,
    private val enabledState: u0_2<Boolean>,
    private val excludedIds: Set<String>,
    private val selectedIdState: b1_2<String?>,
    private val selectedIndexState: b1_2<Int?>,
    private val loadedState: u0_2<Boolean>,
    private val lastIdState: b1_2<String?>,
    private val onChanged: (String?) -> Unit,
    private val session: LiveTvCache,
    private val useCache: Boolean,
    private val titleState: b1_2<String?>,
    private val fallbackChannel: EnrichedChannel?,
    private val nameState: b1_2<String?>,
    private val logoState: b1_2<String?>,
    private val groupState: b1_2<String?>,
    private val nameCacheState: b1_2<String?>,
    private val lastUpdatedState: b1_2<String?>
) {
    suspend fun resolve() {
        val state = playingState.value
        // Each finished path sets doneState, so later calls return here. A deferred group or a
        // missing fetched entry leaves it false, so a later call runs again.
        if (!state.ready || doneState.value) return
        if (!autoSelect || !enabledState.value) return
        // With both the category tree and the channel list empty, there is nothing to match
        // against yet.
        if (sourceRepo.categories.isEmpty() && channelsState.value.all.isEmpty()) return

        if (channelId.isNullOrBlank()) {
            // No channel requested: restore the last group and channel from the snapshot.
            val selectedGroupName = state.lastPlayback.query().trim().ifBlank { "all" }
            // For a named group, when fallback is off and shouldDeferGroup agrees, this returns
            // without marking done.
            if (selectedGroupName.isNotBlank() && selectedGroupName != "all" && !allowFallback &&
                CollectionUtils.shouldDeferGroup(sourceRepo, forceRefresh, allowFallback)
            ) return

            val targetChannelId = state.lastPlayback.channelId().takeIf { it.isNotBlank() }
            // fallbackChannel is used only if its id equals the stored id, otherwise the loaded
            // index is used. A blank stored id or a failed lookup yields defaultChannel.
            val targetChannel = targetChannelId?.let { id ->
                fallbackChannel?.takeIf { candidate -> candidate.source.id == id }
                    ?: channelsState.value.index.byId[id]
            } ?: defaultChannel

            val category = sourceRepo.findCategory(selectedGroupName)
            // This result decides whether the group key comes from KeywordSets or from the
            // channel's own group label.
            val useNameBasedMatching = CollectionUtils.matchesGroupLabel(
                key = selectedGroupName,
                groupName = category?.playlistGroupName,
                channelGroup = targetChannel?.source?.group,
                childGroups = collectChildIds(sourceRepo, selectedGroupName)
            )
            val categoryExists = sourceRepo.findCategory(selectedGroupName) != null
            val channelKey = CollectionUtils.buildChannelKey(
                selectedGroupName = selectedGroupName,
                selectedGroupKey = if (targetChannel == null) {
                    null
                } else if (useNameBasedMatching) {
                    KeywordSets.buildKey(targetChannel, sourceRepo)
                } else {
                    // The key uses the last ':'-separated segment of the id plus the group label,
                    // so id "src:42" in group "News" passes "42" and "News". A blank group gives a
                    // null key.
                    targetChannel.source.group
                        .takeIf { it.isNotBlank() }
                        ?.let { groupLabel ->
                            LiveTvIds.buildGroupKey(targetChannel.source.id.substringAfterLast(':'), groupLabel)
                        }
                },
                selectedId = selectedIdState.value,
                categoryExists = categoryExists,
                useNameBasedMatching = useNameBasedMatching
            )

            // An excluded key ends resolution as done and leaves the selection untouched.
            if (CollectionUtils.isExcludedChannel(sourceRepo, excludedIds, channelKey)) {
                doneState.value = true
                return
            }

            // The row index is cleared only when the key changes, so an unchanged selection keeps
            // its row.
            if (selectedIdState.value != channelKey) {
                selectedIdState.value = channelKey
                selectedIndexState.value = null
            }

            if (!loadedState.value && lastIdState.value != channelKey) {
                onChanged(channelKey)
                lastIdState.value = channelKey
            }

            (nameState.value ?: logoState.value ?: groupState.value ?: nameCacheState.value)
                ?.takeIf { it.isNotBlank() }
                ?.let { label ->
                    if (!loadedState.value) {
                        // The first non-null of the name, logo, group and name-cache values is
                        // used only if it is not blank. It updates the labels only before load,
                        // but it is always cached under the key.
                        groupState.value = label
                        lastUpdatedState.value = label
                    }
                    resultCache[channelKey] = label
                }

            doneState.value = true
            return
        }

        // A channel already in the loaded index is keyed by KeywordSets.buildKey, and done is set
        // even when that key is excluded.
        val resolvedChannel = channelsState.value.index.byId[channelId]
        if (resolvedChannel != null) {
            val key = KeywordSets.buildKey(resolvedChannel, sourceRepo)
            if (!CollectionUtils.isExcludedChannel(sourceRepo, excludedIds, key)) {
                selectedIdState.value = key
                selectedIndexState.value = null

                if (!loadedState.value && lastIdState.value != key) {
                    onChanged(key)
                    lastIdState.value = key
                }
                resultCache[key] = resolvedChannel.source.id
            }

            doneState.value = true
            return
        }

        // Channel not loaded yet: look it up off the main thread.
        val entry = withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
            // The result may be null, and this suspends the caller until the lookup returns.
            fetchChannelEntry(
                session = session,
                channelId = channelId,
                useCache = useCache,
                playingState = playingState,
                titleState = titleState
            )
        }

        // doneState is checked again because it may have changed while the fetch was suspended. A
        // null or excluded entry leaves done false.
        if (!doneState.value && entry != null) {
            val key = entry.categoryId
            if (!CollectionUtils.isExcludedChannel(sourceRepo, excludedIds, key)) {
                selectedIdState.value = key
                // A negative row offset is clamped, so -3 becomes 0.
                selectedIndexState.value = entry.rowOffset.coerceAtLeast(0)

                // As on the other paths, onChanged fires at most once per distinct key and
                // lastIdState is updated.
                if (!loadedState.value && lastIdState.value != key) {
                    onChanged(key)
                    lastIdState.value = key
                }
                // Here the cache maps the category key to the entry's channel id, and done is set
                // only on this branch.
                resultCache[key] = entry.channelId
                doneState.value = true
            }
        }
    }
}
