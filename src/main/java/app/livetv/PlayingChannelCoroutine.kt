package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits 140 ms, then applies the latest pending (value, key) pair.
 */
class PlayingChannelCoroutine(
    @JvmField val pending: Array<Pair<String, String>?>,
    @JvmField val resolvedId: LinkedHashMap<String, String>,
    @JvmField val preferredName: MutableState<String?>,
    @JvmField val requestedName: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Acts as a debounce. Only the pair in pending[0] at wake-up is applied, and null means
        // nothing is pending.
        delay(140L)
        val pair = pending[0] ?: return
        val name = pair.first
        val key = pair.second
        // Compared first, so an unchanged value is not written again. requestedName is always
        // written.
        if (preferredName.value != name) {
            preferredName.value = name
        }
        requestedName.value = name
        // Keyed by the pair's second element. A repeated key replaces its earlier value.
        resolvedId.put(key, name)
    }
}
