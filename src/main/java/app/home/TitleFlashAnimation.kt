/*
 * Fades alpha from 0 to 1 over 420 ms, then publishes the queued title and clears both the queue
 * and the flag; it runs only when a title is queued and the flag is set.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

internal class TitleFlashAnimation(
    private val alphaAnimatable: Animatable<Float, *>,
    private val queuedTitle: MutableState<String?>,
    private val flagState: MutableState<Boolean>,
    private val outputTitle: MutableState<String?>,
) {
    suspend fun run() {
        val queued = queuedTitle.value ?: return
        if (!flagState.value) return
        alphaAnimatable.snapTo(0f)
        alphaAnimatable.animateTo(1f, animationSpec = tween(durationMillis = 420))
        outputTitle.value = queued
        queuedTitle.value = null; flagState.value = false
        // Alpha ends at 0, so the output title stays hidden until something else raises it.
        alphaAnimatable.snapTo(0f)
    }
}
