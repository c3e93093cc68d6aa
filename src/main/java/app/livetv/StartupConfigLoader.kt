/*
 * Runs a one-time settings migration. It reads the current preferences and passes the three live
 * TV stable v2 values to migrateLiveTvStableV2Settings. The outcome is written back through
 * QualityPreferenceWriter only when the migration reports the legacy disabled default.
 */
package app.livetv

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.DeviceModeUtils
import app.core.settingsDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class StartupConfigLoader(private val context: Context) {
    suspend fun invoke(scope: CoroutineScope) {
        // first() takes the current snapshot and stops collecting; absent keys read as null.
        val preferences = context.settingsDataStore.data.first()
        val migrated = migrateLiveTvStableV2Settings(
            preferences[DeviceModeUtils.liveTvStableV2Enabled],
            preferences[DeviceModeUtils.liveTvStableV2Revision],
            preferences[DeviceModeUtils.liveTvStableV2RolloutPercent]
        )
        // Persist the migrated flags only when the stored values needed migrating.
        if (migrated.migratedFromLegacyDisabledDefault) {
            context.settingsDataStore.edit { QualityPreferenceWriter(migrated).invoke(it) }
        }
    }
}
