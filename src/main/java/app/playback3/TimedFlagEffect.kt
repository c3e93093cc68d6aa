/*
 * When autoHide is true, sets visibleState true, waits delayMillis, sets it false, then calls
 * onFinish; otherwise returns immediately.
 */
package app.playback3

suspend fun TimedFlagEffect(
    autoHide: Boolean,
    delayMillis: Long,
    onFinish: kotlin.Function0<Unit>,
    visibleState: androidx.compose.runtime.MutableState<Boolean>
) {
    if (autoHide) {
        visibleState.value = true
        kotlinx.coroutines.delay(delayMillis)
        visibleState.value = false
        onFinish.invoke()
    }

}
