/*
 * Fills the browse screen's Compose state from a BrowseUiState snapshot when it is visible, and
 * clears the selection and cancels the given jobs when it is hidden. The visible path resolves a
 * channel index, the playing channel, pending filter values and a category selection, and sets
 * readyState last so observers see the other values first.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class ChannelStateUpdater(
    private val uiState: BrowseUiState,
    private val changedFlags: BooleanArray,
    private val entries: List<QuickZapMenuItem>,
    private val readyState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean?>,
    private val indexState: MutableIntState,
    private val selectedChannelState: MutableState<String?>,
    private val channelNameState: MutableState<String?>,
    private val pendingNameState: MutableState<String?>,
    private val pendingState: MutableState<String?>,
    private val sourceLabelState: MutableState<String?>,
    private val categoryState: MutableState<Boolean>,
    private val groupState: MutableState<String?>,
    private val subgroupState: MutableState<String?>,
    private val hiddenState: MutableState<String?>,
    private val selectedCategoryState: MutableState<String?>,
    private val jobs: Array<Job?>,
) {
    internal suspend fun run() {
        if (uiState.visible) {
            errorState.value = null
            val channels = uiState.channels
            val order = channels.map { group: EnrichedChannel -> group.source.id }
            val orderEmpty = order.isEmpty()
            val stremioTvId = uiState.categoryList
            // Example: with order ["a","b","c"] and categoryList "b" the index is 1, while an id
            // that is not in the list or an empty list gives 0.
            val resolvedIndex = when {
                !orderEmpty && stremioTvId != null -> order.indexOf(stremioTvId)
                    .takeIf { it >= 0 } ?: 0

                else -> 0
            }
            indexState.intValue = resolvedIndex
            val selectedTv = channels.getOrNull(resolvedIndex)
            // Set only when the channel at the resolved index matches categoryList, so falling
            // back to index 0 leaves the selection null.
            var playingChannelId = selectedTv?.source?.id
                ?.takeIf { it == stremioTvId }
            selectedChannelState.value = playingChannelId
            channelNameState.value = selectedChannelState.value
            val filterModal = uiState.goToCurrent
            pendingNameState.value = filterModal
            pendingState.value = filterModal
            // Slot 0 of the shared flag array is cleared on both the visible and hidden paths.
            changedFlags[0] = false
            sourceLabelState.value = uiState.sortAction
            categoryState.value = false
            groupState.value = null
            subgroupState.value = null
            hiddenState.value = null
            val colorOptions = uiState.categoriesTree
            val filterExpanded = colorOptions.findCategory(filterModal)
            // The selection is tried in order: a matching category gives "category:" plus its
            // download value, then the menu entry that downloadSettingSubmenu finds for
            // goToCurrent (a negative result means none), then the entry whose openActor equals
            // localDataSource, and otherwise null.
            playingChannelId = filterExpanded?.let { category: MediaCategory ->
                "category:" + category.download
            } ?: entries.downloadSettingSubmenu(filterModal, colorOptions)
                .takeIf { it >= 0 }
                ?.let { entryIndex: Int -> entries[entryIndex].activateFirstTouchFocus }
                ?: entries.find { quickEntry: QuickZapMenuItem -> quickEntry.openActor == uiState.localDataSource }?.activateFirstTouchFocus
            selectedCategoryState.value = playingChannelId
            readyState.value = true
        } else {
            categoryState.value = false
            cancelJob(jobs)
            selectedChannelState.value = null
            changedFlags[0] = false
        }
    }
}
