/*
 * Reads and writes two update-related values in the app's DataStore: the release tag the user
 * chose to ignore and when a release check last completed. Each flow re-emits whenever the
 * DataStore data changes, and each setter is a single suspend edit.
 */
package app.update

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.core.dataStore

class UpdatePreferences(
    private val context: Context
) {
    private val ignoredReleaseTag = stringPreferencesKey("app_update_ignored_release_tag")
    private val lastCheckedAt = longPreferencesKey("app_update_last_check_at_ms")

    /**
     * Emits null until a tag has been set.
     */
    val ignoredReleaseTagFlow: Flow<String?> =
        context.dataStore.data.map { prefs -> prefs[ignoredReleaseTag] }

    /**
     * Emits 0 when no check has been recorded yet.
     */
    val lastCheckedAtFlow: Flow<Long> =
        context.dataStore.data.map { prefs -> prefs[lastCheckedAt] ?: 0L }

    /**
     * Overwrites any previously ignored tag, so only one tag is kept.
     */
    suspend fun setIgnoredReleaseTag(tag: String) {
        context.dataStore.edit { prefs -> prefs[ignoredReleaseTag] = tag }
    }

    /** Records when a release check last completed (StartupViewModel.checkForUpdate). */
    suspend fun saveLastCheckedAt(timeMs: Long) {
        context.dataStore.edit { prefs -> prefs[lastCheckedAt] = timeMs }
    }
}
