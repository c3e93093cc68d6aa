package app.playback3


// Either shows at once, or after a short delay requests focus and hides.
suspend fun autoHideJob(
    scope: kotlinx.coroutines.CoroutineScope,
    showImmediately: Boolean,
    autoHide: Boolean,
    visibleState: androidx.compose.runtime.MutableState,
    onHide: androidx.compose.ui.focus.FocusRequester,
) {
    if (showImmediately) {
        val items = SourcePickerKt.pickerItems
        visibleState.setValue(true)
        return
    }
    val items = SourcePickerKt.pickerItems
    // Returns early when already hidden or when autoHide is false, so no delay is started.
    if (!(visibleState.getValue() as Boolean) || !autoHide) {
        return
    }
    // The hide runs 180 ms later. visibleState becomes false even when onHide.requestFocus() throws, because
    // the error goes to kotlin.createFailure.
    kotlinx.coroutines.delay(180L)
    try {
        onHide.requestFocus()
    } catch (e: Throwable) {
        kotlin.createFailure(e)
    }
    val itemsAfterDelay = SourcePickerKt.pickerItems
    visibleState.setValue(false)
}
