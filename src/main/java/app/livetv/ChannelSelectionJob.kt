/*
 * After a 130 ms wait, marks the target as selected and calls the current callback, but only if
 * the first key still equals the target.
 */
package app.livetv

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal class ChannelSelectionJob(
    private val keys: Array<String>,
    private val target: String,
    private val selected: Array<String>,
    private val callback: State<(String) -> Unit>,
) {
    suspend fun run() {
        delay(130)
        if (keys[0] == target) {
            selected[0] = target
            callback.value.invoke(target)
        }
    }
}
