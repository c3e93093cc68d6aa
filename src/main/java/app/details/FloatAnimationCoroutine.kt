package app.details

/**
 * Animates a value from 0 to [target] with a tween of [durationMillis]. Every frame is
 * handed to [AnimationFrameCallback] together with [scope] and the value kept between frames.
 */
suspend fun FloatAnimationCoroutine(scope: w.v1_2, target: Float, durationMillis: Int) {
    val anim = kotlin.jvm.internal.Ref.FloatRef()
    val animSpec = androidx.compose.animation.core.tween(durationMillis = durationMillis, easing = androidx.compose.animation.core.FastOutSlowInEasing)
    // It always starts from 0F, so each call replays the full tween up to target.
    androidx.compose.animation.core.animate(0F, target, animationSpec = animSpec, block = AnimationFrameCallback(anim, scope, 0))
}
