/*
 * Replaces a source's stored adult master password preference with the value AdultMasterLookupTask
 * produces. That value is computed on the IO dispatcher and saved back under the same DataStore
 * key.
 */
package app.livetv

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.AdultPinUtils
import app.core.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class ResolveStreamCoroutine(
    private val context: Context,
    private val sourceId: String,
) {

    suspend operator fun invoke() {
        val key = AdultPinUtils.adultMasterPasswordPref(sourceId)
        // first() takes a single snapshot and does not keep collecting updates, so invoke finishes
        // after one pass.
        val prefValue = context.dataStore.data.first()[key]
        // Missing, blank or already encrypted values are left alone.
        if (prefValue.isNullOrBlank() || AdultPinUtils.isEncryptedValue(prefValue)) return
        val encrypted = withContext(Dispatchers.IO, AdultMasterLookupTask(prefValue))
        context.dataStore.edit { prefs -> prefs[key] = encrypted }
    }
}
