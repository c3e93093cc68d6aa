/*
 * Publishes a whitespace-trimmed copy of one string state into another after a pause.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class QueryDebounceTrimmer(
    private val queryState: MutableState<String>,
    private val trimmedState: MutableState<String>
) {
    // Waits briefly, then publishes the trimmed query.
    suspend fun trimQuery() {
        delay(150)
        // Read after the wait, so edits during the pause are included.
        trimmedState.value = queryState.value.trim()
    }
}
