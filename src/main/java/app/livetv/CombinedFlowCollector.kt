package app.livetv

import androidx.compose.runtime.snapshotFlow
import app.home.ResetStateAction2
import app.livetv.settings.ProfileSettingsLoader
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector

class CombinedFlowCollector(
    private val firstFlow: androidx.compose.runtime.MutableState,
    private val secondFlow: androidx.compose.runtime.MutableState,
    private val thirdFlow: androidx.compose.runtime.MutableState,
    private val flags: BooleanArray,
    private val lastFlow: androidx.compose.runtime.MutableState,
    private val step: androidx.compose.runtime.MutableIntState
) {
    /**
     * Suspends for as long as the snapshot flow is collected. Each emission goes to the collector
     * along with the profile settings loader.
     */
    suspend fun collectAll() {
        val combinedFlow = snapshotFlow(ResetStateAction2(firstFlow, secondFlow, thirdFlow, 4))
        val settings = ProfileSettingsLoader(flags, lastFlow, step, 2)
        val sharedRef = kotlin.jvm.internal.Ref.IntRef()
        combinedFlow.collect(SettingsSyncCollector(sharedRef, 13, settings))
    }
}
