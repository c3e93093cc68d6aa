/*
 * Turns the channel index in stateFlow into the value published on resultFlow. An EMPTY index
 * publishes EMPTY, and filter "all" passes the index through unchanged. Any other filter either
 * rebuilds the filtered list, category map and tree, or only refreshes counts on the previous
 * result. selectionRecord is shared state that remembers which index lists and preference
 * signature the last rebuild used. It is cleared before a rebuild and filled only after the fetch,
 * so an interrupted rebuild forces another one on the next run.
 */
package app.livetv

import app.holder.withChannelCounts
import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import q0.u0_2
import app.tv.lists.p_2

/**
 * Loads Live TV data off the main thread, derives category structure for the current selection,
 * and publishes the current list while its channels are enriched.
 */
internal class LiveTvRefreshJob(
    private val stateFlow: u0_2<EnrichedChannels>,
    private val resultFlow: u0_2<EnrichedChannels>,
    private val filter: String,
    private val hiddenSources: Set<String>,
    private val allowUnstable: Boolean,
    private val settingsSource: ChannelSnapshot,
    private val preferHealthy: Boolean,
    private val selectionRecord: LoadState,
    private val streamInfo: Pair<Int, Int>,
    private val dispatcher: CoroutineDispatcher,
    private val recommendFirst: Boolean,
    private val healthFlow: u0_2<Set<String>>,
    private val unstableFlow: u0_2<Set<String>>,
    private val maxSources: Int,
    private val repository: LiveTvCache,
) {

    suspend fun run() {
        val channelIndex = stateFlow.value
        // Identity check against the EMPTY sentinel, not a content comparison.
        if (channelIndex === EnrichedChannels.EMPTY) {
            resultFlow.value = EnrichedChannels.EMPTY
        } else if (filter != "all") {
            val previousValue = resultFlow.value

            // Built from the hidden sources, the unstable flag, the playlist config and
            // preferHealthy, so a change in any of them fails the comparison below.
            val preferenceSignature = p_2.k(
                hiddenSources,
                allowUnstable,
                settingsSource.playlistConfig,
                preferHealthy
            )
            // pages and error are compared by identity, so a new but equal list instance also
            // triggers a full rebuild.
            if (selectionRecord.pages !== channelIndex.all ||
                selectionRecord.error !== channelIndex.sets ||
                selectionRecord.selected != preferenceSignature ||
                previousValue === EnrichedChannels.EMPTY
            ) {
                // Cleared first so that, if this block is cancelled or throws before the record is
                // filled again, the next run does not treat the stale state as current.
                selectionRecord.pages = null
                selectionRecord.error = null
                selectionRecord.selected = null

                // Read once so that filtering, tree building and the counts below all use the same
                // sets.
                val healthyChannels = healthFlow.value
                val unstableChannels = unstableFlow.value
                val visibleChannels = withContext(dispatcher) {
                    FilterItemsTask(
                        state = channelIndex,
                        filterKey = filter,
                        historyFlow = settingsSource,
                    ).run()
                }.let { loadedChannels ->
                    if (loadedChannels.isEmpty() && recommendFirst && channelIndex.all.isNotEmpty()) {
                        channelIndex.all
                    } else {
                        loadedChannels
                    }
                }
                val sortedCategoryMap = withContext(dispatcher) {
                    MergeSetsJob(
                        items = visibleChannels,
                        bookmarkedItems = hiddenSources,
                    ).run()
                }
                val categoryTree = withContext(dispatcher) {
                    CountMatchingStreams(
                        items = visibleChannels,
                        bookmarkedItems = healthyChannels,
                        olderItems = unstableChannels,
                        rememberedThroughoutSession = hiddenSources,
                        includeOlder = allowUnstable,
                        combinedIndex = sortedCategoryMap,
                    ).run()
                }
                // Counts only ids that the merged map contains. Example: healthy {a, b, c} with
                // only a and c in the map gives 2.
                val preferredHealthyCount = healthyChannels.count { id ->
                    KeywordSets.containsChannel(sortedCategoryMap, id)
                }
                val preferredUnstableCount = unstableChannels.count { id ->
                    KeywordSets.containsChannel(sortedCategoryMap, id)
                }
                // Publishes the unenriched tree first, so the list appears before the IO fetch
                // below finishes.
                resultFlow.value = EnrichedChannels(
                    all = visibleChannels,
                    index = categoryTree,
                    sets = sortedCategoryMap,
                )

                // Runs on the Live TV IO dispatcher rather than the injected dispatcher.
                val enrichedTree = withContext(LiveTvDispatchers.getLiveTvIoDispatcher()) {
                    FetchChannelsCoroutine(
                        preferHealthy = preferHealthy,
                        repository = settingsSource,
                        recommendFirst = recommendFirst,
                        maxSources = maxSources,
                        publicStreamDao = repository,
                        filter = filter,
                        initialIndex = categoryTree,
                        healthyChannelCount = preferredHealthyCount,
                        unstableChannelCount = preferredUnstableCount,
                        rememberedThroughoutSession = hiddenSources,
                    ).fetch()
                }
                // isLoading is set from identity, while the republish below uses equality, so a
                // new but equal tree is not published again.
                selectionRecord.isLoading = enrichedTree !== categoryTree
                selectionRecord.pages = channelIndex.all
                selectionRecord.error = channelIndex.sets
                selectionRecord.selected = preferenceSignature
                if (enrichedTree != categoryTree) {
                    resultFlow.value = EnrichedChannels(
                        all = visibleChannels,
                        index = enrichedTree,
                        sets = sortedCategoryMap,
                    )
                }
            } else {
                // Cached path: keeps the previous tree and only applies the counts from streamInfo
                // (first healthy, second unstable).
                val enrichedTree = withChannelCounts(
                    current = previousValue.index,
                    healthyChannelCount = streamInfo.first,
                    unstableChannelCount = streamInfo.second,
                )
                // Republishes only when withChannelCounts returned a different instance.
                if (enrichedTree !== previousValue.index) {
                    resultFlow.value = previousValue.copy(index = enrichedTree)
                }
            }
        } else {
            // The "all" filter bypasses selectionRecord entirely and leaves it unchanged.
            resultFlow.value = channelIndex
        }
    }
}
