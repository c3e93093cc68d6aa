/*
 * Supplies the dispose, focus and graphics-layer lambdas for a dismissable element, all sharing
 * one DismissState: gaining focus sets it focused and disposal clears it.
 */
package app.playback3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope

fun dismissDisposableEffect(state: DismissState): DisposableEffectScope.() -> DisposableEffectResult = {
    onDispose { state.setFocused(false) }
}

fun dismissFocusChanged(state: DismissState): (FocusState) -> Unit = { focusState ->
    if (focusState.isFocused) {
        // Losing focus is ignored, so only disposal clears the flag.
        state.setFocused(true)
    }
}

// Slides the content out horizontally and fades it while dismissing.
fun dismissGraphicsLayer(state: DismissState): GraphicsLayerScope.() -> Unit = {
    if (state.isDismissing()) {
        val progress = state.dismissProgress.floatValue
        // At progress 0.5 the content shifts by half its width and alpha is 0.5.
        translationX = size.width * progress
        alpha = 1.0f - progress
    }
}
