/*
 * Builds a flow from the list state through EpisodeRangeSupplier and collects it with a
 * SettingsSyncCollector bound to the category and action.
 */
package app.discover

import app.details.EpisodeRangeSupplier
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector

internal suspend fun collectCategory(listState: a0.i0_2, category: Category, action: lg.a_2) {
    zg.u0_2.i(q0.o_2.e0(EpisodeRangeSupplier(listState, 1)))
        .collect(SettingsSyncCollector(category, 6, action))
}
