/*
 * Passes both values, a u.c_2.t(220, 2, u.z_2.a) spec and onUpdate wrapped in
 * DispatchingFunction2(23) to u.c_2.e.
 */
package app.playback3

import com.zenvaria.tv.data.repository.DispatchingFunction2

suspend fun floatAnimationJob(
    startValue: Float,
    endValue: Float,
    onUpdate: FloatAnimationTarget,
) {
    val animationSpec = u.c_2.t(220, 2, u.z_2.a)
    val listener = DispatchingFunction2(23, onUpdate)
    u.c_2.e(startValue, endValue, animationSpec, listener)
}
