/*
 * Applies LiveTvDowngradeAction for this profile to the preferences DataStore, suspending until
 * the edit completes.
 */
package app.livetv

import android.content.Context
import app.core.dataStore
import androidx.datastore.preferences.core.edit

class StartupProfileJob(val context: Context, val profileId: String) {
    suspend fun run() {
        context.dataStore.edit(LiveTvDowngradeAction(profileId, null) as suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit)
    }
}
