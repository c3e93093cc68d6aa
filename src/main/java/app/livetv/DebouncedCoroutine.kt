package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * After a short delay, if [flag] is still set, marks [visible] and calls [onFinish].
 */
internal suspend fun CoroutineScope.debouncedCoroutine(
    onFinish: () -> Unit,
    flag: MutableState<Boolean>,
    visible: MutableState<Boolean>,
) {
    // If flag is cleared within these 520 ms, visible stays unchanged and onFinish is not called.
    delay(520L)
    if (flag.value) {
        visible.value = true
        onFinish()
    }
}
