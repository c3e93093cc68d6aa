package app.settings

import app.details.StateSyncCallback2
import gestures.detectGestures
import pointer.PlaybackContext
import androidx.compose.runtime.MutableState

internal suspend fun SettingsCollector(
    settings: PlaybackContext,
    onChange: (Any?) -> Unit,
    dataStore: MutableState<Any?>
) {
    // The two leading arguments are null; only the callback carries onChange and dataStore.
    settings.detectGestures(
        null,
        null,
        StateSyncCallback2(onChange, dataStore, 2)
    )
}
