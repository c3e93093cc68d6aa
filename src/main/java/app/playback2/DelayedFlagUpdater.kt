/*
 * Clears flagTarget, then, when flagSource is false, waits six seconds and sets flagTarget true
 * only if flagSource is still false.
 */
package app.playback2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFlagUpdater(
    private val flagTarget: MutableState<Boolean>,
    private val flagSource: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        flagTarget.value = false
        if (!flagSource.value) {
            delay(6000L)
            flagTarget.value = !flagSource.value
        }
    }
}
