package app.core

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Runs [onFinish], then removes [store] from the preferences if it still holds [expectedValue].
 */
internal class ClearIfMatchesLambda(
    private val onFinish: (() -> Unit)?,
    private val store: Preferences.Key<String>,
    private val expectedValue: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(
        result: MutablePreferences,
    ) {
        if (onFinish != null) {
            onFinish.invoke()
        }
        // Removes only when unchanged, so a value written meanwhile by someone else survives.
        if (result.get(store) == expectedValue) {
            result.remove(store)
        }
    }
}
