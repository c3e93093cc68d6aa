package app.core

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Runs [onFinish], then removes [key] from the preferences if it still holds [expectedValue].
 */
internal class ClearIfMatchesLambda(
    private val onFinish: (() -> Unit)?,
    private val key: Preferences.Key<String>,
    private val expectedValue: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        prefs: MutablePreferences,
    ) {
        if (onFinish != null) {
            onFinish.invoke()
        }
        // Removes only when unchanged, so a value written meanwhile by someone else survives.
        if (prefs.get(key) == expectedValue) {
            prefs.remove(key)
        }
    }
}
