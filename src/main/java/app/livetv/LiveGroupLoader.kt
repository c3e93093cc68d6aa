/*
 * Saves a group's on or off toggle for a playlist in DataStore preferences. When an account id is
 * given, it then asks the view model to switch sync for that group on the IO dispatcher.
 */
package app.livetv

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.data.dataStore
import app.sync.TvViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun liveGroupLoader(
    appContext: Context,
    accountId: String?,
    playlistUrl: String,
    groupName: String,
    disable: Boolean,
    tvRepo: TvViewModel
) {
    appContext.dataStore.edit { preferences ->
        saveGroupToggle(preferences, playlistUrl, accountId, groupName, disable)
    }
    if (accountId != null) {
        val enabled = !disable
        // The sync is launched in the view model's scope, so this function returns without waiting
        // for it to finish.
        tvRepo.viewModelScope.launch(Dispatchers.IO) {
            tvRepo.toggleSync(accountId, groupName, enabled)
        }
    }
}
