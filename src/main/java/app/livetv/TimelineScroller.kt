/*
 * Converts the gap between start and end into a pixel offset and scrolls by its difference from
 * the current position. Each pass recomputes the offset against the latest maxValue.
 */
package app.livetv

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/**
 * Scrolls the timeline so that [start] lands 30 dp after its left edge,
 * retrying up to 20 times until the timeline has a scrollable range.
 */
class TimelineScroller(
    private val densityInput: Density,
    private val timeline: ScrollState,
    private val start: Long,
    private val end: Long,
    private val scale: Float
) {
    suspend fun run() {
        var density = densityInput

        val startTime = start
        val lastTime = end
        val speed = scale
        repeat(20) { attempt ->
            val minutesFromNow = ((startTime - lastTime) / 60_000).toInt()
            val targetScrollPx = with(density) { (minutesFromNow * speed).dp.toPx() }.toInt() -
                with(density) { 30.dp.toPx() }.toInt()
            val maxScrollPx = timeline.maxValue.takeIf { it >= 0 } ?: 0
            // Example: 2 minutes at scale 4 is 8 dp; at density 2, 16 px minus 60 px gives -44,
            // which clamps to 0.
            val clampedPx = targetScrollPx.coerceIn(0, maxScrollPx)
            val deltaPx = clampedPx - timeline.value
            timeline.scrollBy(deltaPx.toFloat())
            // Stops once the range is positive.
            if (timeline.maxValue > 0) return
            if (attempt < 19) delay(50)
        }
    }
}
