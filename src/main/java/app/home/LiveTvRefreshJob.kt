package app.home

import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits for the refresh delay, reloads the IPTV data and, when a live TV item is selected,
 * hands its entry from the favourites on to the main thread.
 */
suspend fun refreshLiveTv(iptvViewModel: IptvSettingsViewModel, selectedChannel: Category) {
    // The delay is in milliseconds: 480000 ms is 8 minutes and 360000 ms is 6 minutes.
    delay(if (iptvViewModel.useLongRefreshDelay) 480_000L else 360_000L)
    val validChannelTags = selectedChannel.items.mapNotNull { IptvSettingsViewModel.iptvChannelTag(it) }
    // Without any tagged items there is nothing to refresh, so it returns early.
    if ((wf.o_2.C0(validChannelTags) as Collection<*>).isEmpty()) return

    IptvSettingsViewModel.refreshIptvTags(iptvViewModel, false)

    // The selection is read after the refresh so the reloaded state is used.
    val enrichedSelection = iptvViewModel.uiState.value.selectedItem
        ?: return
    if (!IptvSettingsViewModel.isIptvItem(enrichedSelection) || enrichedSelection.type != "TV ao vivo") {
        return
    }

    val newEpgLine = iptvViewModel.uiState.value.categories
        .firstOrNull { it.id == "favorite_tv" }
        ?.items
        ?.firstOrNull { it.id == enrichedSelection.id }
        ?: return

    // Main.immediate skips re-dispatch when already on the main thread.
    withContext(Dispatchers.Main.immediate, IsEnabledContinuation(null, newEpgLine, iptvViewModel))
}
