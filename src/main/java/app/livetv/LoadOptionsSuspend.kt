/*
 * Sets the produced state to an option map. Without async loading this is the provided map or an
 * empty one; otherwise it is buildOptionMap(list), computed on Dispatchers.Default.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProduceStateScope<Map<String, String>>.loadOptions(
    loadAsync: Boolean,
    useProvided: Boolean,
    map: Map<String, String>,
    list: List<String>
) {
    value = if (!loadAsync) {
        if (useProvided) map else emptyMap()
    } else {
        withContext(Dispatchers.Default) { buildOptionMap(list) }
    }
}
