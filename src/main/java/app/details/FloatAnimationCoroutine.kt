package app.details

/**
 * Animates a value from 0 to [target] with a tween of [durationMillis]. Every frame is
 * handed to [AnimationFrameCallback] together with [scope] and the value kept between frames.
 */
suspend fun FloatAnimationCoroutine(scope: w.v1_2, target: Float, durationMillis: Int) {
    val anim = kotlin.jvm.internal.u_2()
    val animSpec = u.c_2.t(durationMillis, 2, u.z_2.a)
    // It always starts from 0F, so each call replays the full tween up to target.
    u.c_2.e(0F, target, animSpec, AnimationFrameCallback(anim, scope, 0))
}
