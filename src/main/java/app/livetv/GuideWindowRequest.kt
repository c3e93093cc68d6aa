/*
 * Moves a channel guide's index window, held in two shared Compose int states, one step back or
 * forward when invoked as a no-argument callback, keeping the window no wider than the maximum and
 * inside the channel list.
 */
package app.livetv

internal class GuideWindowRequest(
    private val input: LiveTvEpgWindowInput,
    private val startIndex: androidx.compose.runtime.MutableIntState,
    private val endIndex: androidx.compose.runtime.MutableIntState,
    private val kind: Int
) : () -> Unit {
    // kind 0 requests the guide window before the current one, any other value the window after it
    override fun invoke() {
        when (kind) {
            0 -> {
                val start = startIndex.intValue
                val end = endIndex.intValue
                val newStart = (start - input.stepSize).coerceAtLeast(0)
                // Going back keeps the old end unless the window grows too wide: start 10, end 40,
                // step 10 and max 25 give newStart 0 and newEnd 25.
                val newEnd = if (end - newStart > input.maxWindowSize) newStart + input.maxWindowSize else end
                val size = input.channels.size
                val clampedStart = newStart.coerceIn(0, size.coerceAtLeast(0))
                val clampedEnd = newEnd.coerceIn(clampedStart, size)
                startIndex.intValue = clampedStart
                endIndex.intValue = clampedEnd
            }
            else -> {
                var start = startIndex.intValue
                val end = endIndex.intValue
                val size = input.channels.size
                val range = if (size <= 0) {
                    0 to 0
                } else {
                    // Going forward grows the end, capped at the list size, and pulls the start
                    // along when the window gets too wide; applyGuideWindow stores the pair.
                    val newEnd = minOf(end + input.stepSize, size)
                    if (newEnd - start > input.maxWindowSize) {
                        start = (newEnd - input.maxWindowSize).coerceAtLeast(0)
                    }
                    start to newEnd
                }
                applyGuideWindow(input, startIndex, endIndex, range)
            }
        }
    }
}
