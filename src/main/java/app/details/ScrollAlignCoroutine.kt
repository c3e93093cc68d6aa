package app.details

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

/**
 * Brings the item at [targetIndex] to the start of the list. The first placement and targets
 * more than six items away jump straight there. Closer targets are animated by the remaining
 * distance and snapped afterwards if still misaligned. The applied index and offset are
 * recorded in [lastApplied] and [initialApplied].
 */
internal suspend fun scrollAlign(
    enabled: Boolean,
    restoreIndex: Int,
    pagerState: b8.a0_2,
    carouselStep: Float,
    targetIndex: q0.r2_2<Number>,
    lastApplied: q0.y0_2,
    initialApplied: q0.y0_2,
) {
    // A negative target means nothing to align, so the recorded state stays unchanged.
    if (!enabled || targetIndex.value.toInt() < 0) return
    if (restoreIndex == 0 && targetIndex.value.toInt() == 0) {
        pagerState.h(0, 0)
        lastApplied.i(0)
        initialApplied.i(0)
        return
    }
    // This target was already applied at zero offset, so nothing moves.
    if (lastApplied.h() == targetIndex.value.toInt() && initialApplied.h() == 0) return
    // -1 marks that nothing has been placed yet, so the first placement jumps.
    if (lastApplied.h() == -1) {
        pagerState.h(targetIndex.value.toInt(), 0)
        lastApplied.i(targetIndex.value.toInt())
        initialApplied.i(0)
        return
    }
    val first = pagerState.c.b.h()
    val firstOffset = pagerState.f()
    val last = pagerState.g().d().lastOrNull()?.a ?: first
    val isVisible = restoreIndex in first..last
    val delta = targetIndex.value.toInt() - first
    if (Math.abs(delta) > 6) {
        pagerState.h(targetIndex.value.toInt(), 0)
        lastApplied.i(targetIndex.value.toInt())
        initialApplied.i(0)
        return
    }
    if (delta == 0 && isVisible && initialApplied.h() == 0) {
        lastApplied.i(targetIndex.value.toInt())
        initialApplied.i(0)
        return
    }
    // Example: offset 40, delta 2, step 300 gives -40 + 600 = 560 px.
    val distancePx = (-firstOffset).toFloat() + delta * carouselStep
    // Three or more items get the longer duration.
    val durationMs = if (Math.abs(delta) >= 3) 180 else 150
    if (Math.abs(distancePx) > 1f) {
        pagerState.e(v.i1_2.PreventUserInput) {
            // Animates the remaining distance over durationMs.
            var scrolled = 0f
            animate(0f, distancePx, animationSpec = tween(durationMs)) { value, _ ->
                scrolled += scrollBy(value - scrolled)
            }
        }
    }
    // Corrects an animation that ended on another item or more than 8 px off.
    if (pagerState.c.b.h() != targetIndex.value.toInt() || Math.abs(pagerState.f() - 0) > 8) {
        pagerState.h(targetIndex.value.toInt(), 0)
    }
    lastApplied.i(targetIndex.value.toInt())
    initialApplied.i(0)
}
