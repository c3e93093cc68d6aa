package app.delegate

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Anima a visibilidade: marca como visível antes da entrada e como oculto depois da saída.
 */
suspend fun VisibilityAnimationCoroutine(visible: Boolean, animatable: Animatable<Float, AnimationVector1D>, visibleState: MutableState<Boolean>) {
    if (visible) {
        // Visible is set before the 180 ms fade-in and cleared only after the 140 ms fade-out, so
        // the content is shown throughout both animations.
        visibleState.value = true
        animatable.animateTo(1f, tween(180, easing = EaseInCurve))
    } else {
        animatable.animateTo(0f, tween(140, easing = EaseOutCurve))
        visibleState.value = false
    }
}
