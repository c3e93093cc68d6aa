/*
 * Drives the transition for a selected profile. When no transition is pending it resets the
 * controller and clears every visibility flag. Otherwise it records the selected item's offset
 * from the container center, resets the flags, animates the controller from 0 to 1 over 420 ms,
 * and only then shows the spinner.
 */
package app.profile

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

internal suspend fun seekOverlayJob(
    controller: Animatable<Float, *>,
    topPadding: Float,
    offsets: Map<String, Offset>,
    itemState: MutableState<ProfileSelectionUiState>,
    selectedItem: MutableState<ProfileTransitionVisual?>,
    spinnerVisible: MutableState<Boolean>,
    overlayVisible: MutableState<Boolean>,
    contentVisible: MutableState<Boolean>,
    sizeState: MutableState<IntSize>,
) {
    val entry = itemState.value.transitionProfile
    // A request id of zero or less, or a missing profile, means no transition is pending.
    if (itemState.value.transitionRequestId <= 0L || entry == null) {
        controller.snapTo(0f)
        selectedItem.value = null
        spinnerVisible.value = false
        overlayVisible.value = false
        contentVisible.value = false
        return
    }
    val size = sizeState.value
    // Center of the container, shifted down by the top padding
    val fallbackStart = Offset(size.width / 2f, size.height / 2f + topPadding)
    val start = offsets[entry.id] ?: fallbackStart
    // The offset is stored relative to the center, so an item missing from offsets gets a zero
    // offset. Example: a 1000×600 container with topPadding 40 has its center at (500, 340), and
    // an item at (200, 340) gets the offset (−300, 0).
    selectedItem.value = ProfileTransitionVisual(entry, start - fallbackStart)
    controller.snapTo(0f)
    spinnerVisible.value = false
    overlayVisible.value = false
    contentVisible.value = false
    controller.animateTo(1f, tween(durationMillis = 420, easing = FastOutSlowInEasing))
    spinnerVisible.value = true
}
