package app.playback2

import app.core.dataStore
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the settings data store into a sync collector for the player view model.
 */
internal class CollectionsLoader(
    private val viewModel: PlayerViewModel,
) {

    /**
     * collect suspends for as long as the data store flow runs, so it stops only when the caller's
     * scope is cancelled. Every emission goes to the same collector built with variant 3.
     */
    suspend fun run(scope: CoroutineScope) {
        viewModel.context.dataStore.data.collect(
            SettingsSyncCollector(
                viewModel = viewModel,
                variant = 3,
                loaderScope = scope,
            ),
        )
    }
}
