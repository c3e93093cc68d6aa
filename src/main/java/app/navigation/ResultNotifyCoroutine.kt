/*
 * Gets a boolean from the suspending callback and builds a route key from it together with key and
 * value. It then navigates there with options built from the same key and value.
 */
package app.navigation

import androidx.navigation.NavController
import app.details.SourceFilterFunction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class ResultNotifyCoroutine(
    val notify: Boolean,
    val key: String,
    val value: String,
    val navigator: NavController,
    val callback: suspend () -> Boolean
) {
    suspend fun CoroutineScope.execute() {
        // Falls back to the given flag when the callback fails
        val safe = runCatching { callback() }.getOrElse { if (it is CancellationException) throw it; notify }
        val target = DlnaDeviceCollector.buildKey(24, key, value, null, null, safe)
        val action = SourceFilterFunction(key, 4, value)
        navigator.navigate(target, action)
    }
}
