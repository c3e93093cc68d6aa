/*
 * Turns a freshly loaded channel list into UI state. Channels are grouped by their group label,
 * and an id index is built on the default dispatcher unless lazy mode applies. The result is
 * committed through updateStateAtomically. After that commit, onChannelsApplied is launched on the
 * main dispatcher, and in lazy mode group loading then continues in the background.
 */
package app.sync

import androidx.lifecycle.viewModelScope
import app.util.isLargePlaylist
import app.util.updateStateAtomically
import com.zenvaria.tv.data.model.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun categoryGrouper(
    items: List<Channel>,
    viewModel: TvViewModel,
) {
        // Blank labels, including ones made only of spaces, all fall into the one fallback
        // category.
        val groupedRaw = items.groupBy { it.group.ifBlank { "Sem categoria" } }
        val largePlaylist = isLargePlaylist(items.size)
        // Large playlists and lightweight mode skip the id index and load groups later
        val lazyMode = largePlaylist || viewModel.iptvRepository.isLightweightMode()

        val channelLookup: Map<String, Channel> = if (lazyMode) {
            emptyMap()
        } else {
            withContext(Dispatchers.Default) {
                // If two channels share an id, associateBy keeps the last one.
                items.associateBy { it.id }
            }
        }

        // Reduces on a worker dispatcher and commits only while the state is still the one it was read from
        updateStateAtomically(
            { viewModel.uiState.value },
            { state ->
                state.copy(
                    isLoading = false,
                    channels = items,
                    groupedChannels = groupedRaw,
                    channelsById = channelLookup,
                    lazyGroups = lazyMode,
                )
            },
            viewModel::setUiStateIfCurrent,
            Dispatchers.Default,
            Dispatchers.Main.immediate,
            3,
        )

        viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            viewModel.onChannelsApplied()
        }
        if (lazyMode) {
            viewModel.viewModelScope.launch {
                viewModel.loadGroupsInBackground(items, groupedRaw, largePlaylist)
            }
        }
}
