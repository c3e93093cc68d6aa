/*
 * Scrolls a ScrollScope by targetValue pixels with either a spring or a durationMs tween, turning
 * each animation frame into a scrollBy delta.
 */
package app.home

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope

private suspend fun ScrollScope.animateFloat(targetValue: Float, useSpring: Boolean, durationMs: Int) {
    // Adds only what scrollBy consumed, so any refused distance is retried in the next frame's
    // delta.
    var previousValue = 0f
    animate(
        initialValue = 0f,
        targetValue = targetValue,
        animationSpec = if (useSpring) {
            spring(dampingRatio = 0.85f, stiffness = 200f)
        } else {
            tween(durationMs)
        }
    ) { value, _ ->
        previousValue += scrollBy(value - previousValue)
    }
}
