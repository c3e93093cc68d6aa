/*
 * Returns a suspend block that sorts an incoming selection key into one of four cases. Every case
 * clears isTransitioning and snaps fadeProgress to 0, which is why the block must run in a
 * coroutine.
 */
package app.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Updates the current and pending selection keys and resets the animation progress
fun selectionStateUpdater(
    key: String?,
    fadeProgress: Animatable<Float, AnimationVector1D>,
    currentKey: MutableState<String?>,
    pendingKey: MutableState<String?>,
    isTransitioning: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (key.isNullOrBlank()) {
        currentKey.value = null
        pendingKey.value = null
        isTransitioning.value = false
        fadeProgress.snapTo(0f)
    } else if (currentKey.value == null) {
        currentKey.value = key
        pendingKey.value = null
        isTransitioning.value = false
        fadeProgress.snapTo(0f)
    } else if (currentKey.value == key) {
        pendingKey.value = null
        isTransitioning.value = false
        fadeProgress.snapTo(0f)
    } else {
        // A different key is only queued: with current a and key b, pendingKey becomes b while
        // currentKey stays a.
        pendingKey.value = key
        isTransitioning.value = false
        fadeProgress.snapTo(0f)
    }
}
