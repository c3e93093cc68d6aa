/*
 * Suspends while driving the given Animatable to a fixed target with Compose's default spring
 * spec.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the value to the target with a default spring.
 */
class FloatAnimator(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val targetValue: Float
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val target = targetValue
        val spec = spring<Float>()
        // animateTo suspends until the spring settles and cancels any animation already running on
        // the same Animatable.
        animatable.animateTo(
            targetValue = target,
            animationSpec = spec
        )
    }

}
