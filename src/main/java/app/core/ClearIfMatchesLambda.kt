package app.core

import androidx.datastore.preferences.core.MutablePreferences as b_2
import androidx.datastore.preferences.core.Preferences.Key as e_2

/**
 * Runs [onFinish], then removes [store] from the preferences if it still holds [expectedValue].
 */
internal class ClearIfMatchesLambda(
    private val onFinish: (() -> Unit)?,
    private val store: e_2<String>,
    private val expectedValue: String,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(
        result: b_2,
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
