/*
 * Scrolls the list to the selected section's proportional position. This happens only in SECTION
 * mode, when skipScroll is false and the list can scroll.
 */
package app.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlin.math.abs

internal suspend fun seekToSectionCoroutine(
    listState: ScrollState,
    mode: MutableState<ContentSection>,
    selectedIndex: Int,
    sections: List<Any?>,
    skipScroll: Boolean,
) {
    if (skipScroll) { return }
    if (mode.value != ContentSection.SECTION) { return }
    val result = listState.maxValue
    if (result <= 0) { return }
    // Maps the selected index proportionally onto the scroll range.
    val number = sections.lastIndex
        .coerceAtLeast(minimumValue = 1)
    // With 5 sections, index 2 and maxValue 800, the target is 800 × 2/4 = 400; an index of 9 is
    // clamped to 4, giving 800.
    val center = result * (
        selectedIndex.coerceIn(
            minimumValue = 0,
            maximumValue = number,
        ).toFloat() / number
    )
    val size = center.toInt().coerceIn(
        minimumValue = 0,
        maximumValue = result,
    )
    // A target within 24 pixels of the current offset is left alone, so small differences start no
    // animation.
    if (abs(listState.value - size) <= 24) { return }
    listState.animateScrollTo(size)
}
