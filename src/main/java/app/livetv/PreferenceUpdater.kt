package app.livetv

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceUpdater(
    private val key: Preferences.Key<String>,
    private val expectedValue: String?,
    private val newValue: String?,
) {

    /**
     * Compare-and-set on one key. An absent key reads as null, so a null expectedValue matches
     * only when nothing is stored.
     */
    fun invoke(value: MutablePreferences) {
        // Only overwrite when the stored value is still the one we expect
        if (value[key] == expectedValue) {
            // A null newValue deletes the key rather than storing a value.
            if (newValue == null) {
                value.remove(key)
            } else {
                value[key] = newValue
            }
        }
    }
}
