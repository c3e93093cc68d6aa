/*
 * Drives one Boolean visibility state: showImmediately sets it true; otherwise, only if it is
 * already true and autoHide is set, it calls onHide.a() after wg.b0_2.j(180L), then sets it false.
 */
package app.playback3

import androidx.leanback.transition.c_2 as resultKt

// Either shows at once, or after a short delay requests focus and hides.
suspend fun autoHideJob(
    scope: wg.a0_2,
    showImmediately: Boolean,
    autoHide: Boolean,
    visibleState: q0.u0_2,
    onHide: g1.m_2,
) {
    if (showImmediately) {
        val items = SourcePickerKt.pickerItems
        visibleState.setValue(true)
        return
    }
    val items = SourcePickerKt.pickerItems
    if (!(visibleState.getValue() as Boolean) || !autoHide) {
        return
    }
    wg.b0_2.j(180L)
    try {
        onHide.a()
    } catch (e: Throwable) {
        resultKt.l(e)
    }
    val itemsAfterDelay = SourcePickerKt.pickerItems
    visibleState.setValue(false)
}
