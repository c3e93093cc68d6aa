package app.discover

import app.details.EpisodeRangeSupplier
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun collectCategory(listState: androidx.compose.foundation.lazy.LazyListState, category: Category, action: kotlin.Function0) {
    androidx.compose.runtime.snapshotFlow(EpisodeRangeSupplier(listState, 1)).distinctUntilChanged()
        .collect(SettingsSyncCollector(category, 6, action))
}
