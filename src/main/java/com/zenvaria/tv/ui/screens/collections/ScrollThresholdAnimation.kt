package com.zenvaria.tv.ui.screens.collections

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

// Dismisses when dragged past the threshold or flung fast enough; otherwise animates back to rest.
internal fun dismissOrSettleOnDragStopped(
    threshold: Float,
    onDismiss: () -> Unit,
    offset: MutableFloatState
): suspend CoroutineScope.(Float) -> Unit = { velocity ->
    if (offset.floatValue > threshold || velocity > 1600f) {
        onDismiss()
    } else {
        animate(
            initialValue = offset.floatValue,
            targetValue = 0f,
            animationSpec = tween(durationMillis = 180)
        ) { value, _ -> offset.floatValue = value }
    }
}
