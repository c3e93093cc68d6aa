/*
 * Drives the particle animation from frame timestamps. If either flag is off, it zeroes
 * particleAlpha and stops. Otherwise it sets particleAlpha to 1 and writes elapsed seconds plus
 * 2.35 into dt.
 */
package app.seasonal

private suspend fun animationLoop(
    seasonalEnabled: Boolean,
    particlesEnabled: Boolean,
    particleAlpha:   androidx.compose.runtime.MutableFloatState,
    particleMode:    ItemAction,
    dt:              androidx.compose.runtime.MutableFloatState,
) {
    if (!seasonalEnabled || !particlesEnabled) {
        particleAlpha.floatValue = 0f
        return
    }
    particleAlpha.floatValue = 1f
    var frameTimeMs = -1L
    var prevMs = 0L
    while (true) {
        val now = androidx.compose.runtime.withFrameMillis { frameTimeMillis: Long -> frameTimeMillis }
        // The first frame's timestamp becomes the origin, so t starts at 0.
        if (frameTimeMs < 0L) frameTimeMs = now
        val t = (now - frameTimeMs) / 1000f
        // In NORMAL mode past 12 s, dt updates every frame and alpha falls linearly: t = 12.5
        // gives 0.5, and the loop returns at t = 13. Otherwise dt updates at most every 33 ms.
        if (particleMode == ItemAction.NORMAL && t > 12f) {
            particleAlpha.floatValue = (1f - (t - 12f)).coerceIn(0f, 1f)
            dt.floatValue = t + 2.35f
            if (particleAlpha.floatValue <= 0f) return
        } else if (now - prevMs >= 33L) {
            dt.floatValue = t + 2.35f
            prevMs = now
        }
    }
}
