package app.discover

import app.details.EpisodeRangeSupplier
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun collectCategory(listState: androidx.compose.foundation.lazy.LazyListState, category: Category, action: kotlin.Function0) {
    zg.u0_2.i(androidx.compose.runtime.snapshotFlow(EpisodeRangeSupplier(listState, 1)))
        .collect(SettingsSyncCollector(category, 6, action))
}
