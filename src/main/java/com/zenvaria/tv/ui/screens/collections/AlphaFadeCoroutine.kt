package com.zenvaria.tv.ui.screens.collections

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * Fades the animated value out to 0 over 1.5 s when visible, otherwise back in to 1 over 0.5 s.
 */
class AlphaFadeCoroutine(
    private val visible: Boolean,
    private val animatable: androidx.compose.animation.core.Animatable<Float, *>
) {
    /**
     * animateTo suspends until the target is reached, so the caller resumes only after the fade
     * finishes or is cancelled.
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (visible) {
            animatable.animateTo(0f, tween(durationMillis = 1500, easing = LinearEasing))
        } else {
            animatable.animateTo(1f, tween(durationMillis = 500, easing = LinearEasing))
        }
    }
}
