package app.playback3

import com.zenvaria.tv.data.repository.DispatchingFunction2

suspend fun floatAnimationJob(
    startValue: Float,
    endValue: Float,
    onUpdate: FloatAnimationTarget,
) {
    // Animates from startValue to endValue. Values reach onUpdate through a DispatchingFunction2
    // listener.
    val animationSpec = androidx.compose.animation.core.tween(durationMillis = 220, easing = androidx.compose.animation.core.FastOutSlowInEasing)
    val listener = DispatchingFunction2(23, onUpdate)
    androidx.compose.animation.core.animate(startValue, endValue, animationSpec = animationSpec, block = listener)
}
