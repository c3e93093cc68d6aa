/*
 * Turns each Preferences snapshot into one per-profile Boolean flag and passes it to the
 * downstream collector.
 */
package app.startup

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DirectLaunchPref(
    val downstream: FlowCollector<Boolean>,
    val profileName: String?,
    val mode: Int
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Mode 0 reads the open-directly-to-TV flag, any other mode the quick-zap flag
        val profileCacheKey = if (mode == 0) "_open_app_directly_to_tv" else "_open_tv_in_quick_zap"
        val profileName = this.profileName

        // A null or blank profile name, or a missing key, gives false; for example, profile "kids"
        // in mode 0 reads profile_kids_open_app_directly_to_tv.
        val value = if (profileName != null && !profileName.isBlank()) {
            value[androidx.datastore.preferences.core.booleanPreferencesKey("profile_$profileName$profileCacheKey")] ?: false
        } else {
            false
        }

        downstream.emit(value)
    }
}
