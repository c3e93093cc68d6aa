package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private const val LOADING_TIMEOUT_MS = 5000L

/** Shows the loading flag and hides it again unless a newer start time was recorded meanwhile. */
class LoadingTimeout(
    private val loading: MutableState<Boolean>,
    private val startTime: MutableLongState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
        startTime.longValue = System.currentTimeMillis()
        delay(LOADING_TIMEOUT_MS)
        // A run that starts later overwrites the start time, so an earlier run finds less than
        // 5000 ms elapsed and leaves the flag on.
        if (System.currentTimeMillis() - startTime.longValue >= LOADING_TIMEOUT_MS) {
            loading.value = false
        }
    }
}
