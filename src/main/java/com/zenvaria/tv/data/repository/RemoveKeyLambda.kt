/*
 * Suspend callable for a DataStore preferences edit that removes the one key it was given.
 */
package com.zenvaria.tv.data.repository

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class RemoveKeyLambda(
    private val key: Preferences.Key<*>
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.remove(key)
    }
}
