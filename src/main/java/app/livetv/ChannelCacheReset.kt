/*
 * Writes one setting with SaveSettingAction, starts the cooldown for the same key, then calls
 * onSuccess and onFailure with null, onEmpty with an empty string, and finally onFinished if it is
 * set.
 */
package app.livetv

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.ProfileCooldown
import app.core.settingsDataStore

class ChannelCacheReset(
    private val context: Context,
    private val key: String,
    private val onFinished: (() -> Unit)?,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
    private val onEmpty: (String) -> Unit,
    private val suffix: String
) {
    suspend fun run() {
        // DataStore edit suspends until the write is stored, so the cooldown and callbacks run
        // only after the value is saved.
        context.settingsDataStore().edit(SaveSettingAction(key, suffix))
        ProfileCooldown.startCooldown(key)
        onSuccess(null)
        onFailure(null)
        onEmpty("")
        onFinished?.invoke()
    }
}
