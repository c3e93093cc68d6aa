package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.zenvaria.tv.ui.screens.collections.CollectionsEventListener

// Loads the data for season + 2 when it is not loaded yet, then selects the season.
internal suspend fun syncEpisodeCountsForSeason(
    store: CollectionsEventListener,
    season: Int,
    selectedSeason: MutableState<Int>
) {
    // For example, season 1 ensures season 3 is loaded.
    val target = season + 2
    if (store.seasonState.loadedSeasons.none { it.number == target }) {
        // A load failure is ignored; the season below is still selected.
        runCatching { store.ensureSelectedSeasonData(target) }.onFailure { if (it is CancellationException) throw it }
    }
    selectedSeason.value = season
}
