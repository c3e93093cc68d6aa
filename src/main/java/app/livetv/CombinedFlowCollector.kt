/*
 * Builds a snapshot flow over the first three flows through ResetStateAction2, then collects it
 * with a SettingsSyncCollector that gets a fresh shared reference and a ProfileSettingsLoader
 * built from flags, lastFlow and step.
 */
package app.livetv

import androidx.compose.runtime.snapshotFlow
import app.home.ResetStateAction2
import app.livetv.settings.ProfileSettingsLoader
import com.zenvaria.tv.ui.screens.collections.SettingsSyncCollector

class CombinedFlowCollector(
    private val firstFlow: q0.u0_2,
    private val secondFlow: q0.u0_2,
    private val thirdFlow: q0.u0_2,
    private val flags: BooleanArray,
    private val lastFlow: q0.u0_2,
    private val step: q0.y0_2
) {
    suspend fun collectAll() {
        val combinedFlow = snapshotFlow(ResetStateAction2(firstFlow, secondFlow, thirdFlow, 4))
        val settings = ProfileSettingsLoader(flags, lastFlow, step, 2)
        val sharedRef = kotlin.jvm.internal.v_2()
        combinedFlow.collect(SettingsSyncCollector(sharedRef, 13, settings))
    }
}
