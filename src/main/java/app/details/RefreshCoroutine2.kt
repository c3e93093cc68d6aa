/*
 * Builds a pointer-input handler that, on each tap, marks the given action as selected before
 * running its click callback.
 */
package app.details

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal fun detailsActionTapHandler(
    action: DetailsAction,
    onClick: () -> Unit,
    selectedAction: MutableState<DetailsAction?>,
): suspend PointerInputScope.() -> Unit = {
    detectTapGestures(onTap = {
        selectedAction.value = action
        onClick()
    })
}
