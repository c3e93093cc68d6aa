package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

internal class TitleFlashAnimation(
    private val alphaAnimatable: Animatable<Float, *>,
    private val titleFlow: MutableState<String?>,
    private val flagFlow: MutableState<Boolean>,
    private val outputTitle: MutableState<String?>,
) {
    suspend fun run() {
        // Runs only when a title is queued and the flag is set.
        val queued = titleFlow.value ?: return
        if (!flagFlow.value) return
        alphaAnimatable.snapTo(0f)
        // Fades in over 420 ms, then publishes the title and clears both inputs so it plays once.
        alphaAnimatable.animateTo(1f, animationSpec = tween(durationMillis = 420))
        outputTitle.value = queued
        titleFlow.value = null; flagFlow.value = false
        alphaAnimatable.snapTo(0f)
    }
}
