/*
 * Animates the value with FastOutSlowIn easing: to 0 over 1500 ms when fadeIn is true, otherwise
 * to 1 over 500 ms. The call suspends until the animation finishes.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween

class FadeAnimationTask(
    val fadeIn: Boolean,
    val animatable: Animatable<Float, *>
) {
    suspend operator fun invoke() {
        if (fadeIn) {
            animatable.animateTo(0.0f, tween(1500, easing = androidx.compose.animation.core.FastOutSlowInEasing))
        } else {
            animatable.animateTo(1.0f, tween(500, easing = androidx.compose.animation.core.FastOutSlowInEasing))
        }
    }
}
