/*
 * Runs gesture detection on the given playback context and feeds results to a sync callback built
 * from the change handler and the data store.
 */
package app.settings

import app.details.StateSyncCallback2
import gestures.detectGestures
import pointer.PlaybackContext
import state.MutableState2

internal suspend fun SettingsCollector(
    settings: PlaybackContext,
    onChange: (Any?) -> Unit,
    dataStore: MutableState2<Any?>
) {
    settings.detectGestures(
        null,
        null,
        StateSyncCallback2(onChange, dataStore, 2)
    )
}
