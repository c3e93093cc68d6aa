/*
 * Serves as the modifier-local BeyondBoundsLayout for a lazy list. layout starts a one-item
 * interval at the last or first visible index and registers it in scope.intervals. It widens that
 * interval by one item per step, remeasuring each time, until block returns non-null or the list
 * edge is reached. The interval is then removed and the list is remeasured again. isForward maps
 * the requested direction onto item order using the layout direction.
 */
package app.compose

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.unit.LayoutDirection
import app.bounds.PrefetchScope

class LazyListPrefetcher(
    val state: PrefetchState,
    val scope: PrefetchScope,
    val direction: LayoutDirection,
    val orientation: Orientation,
) : ModifierLocalProvider<BeyondBoundsLayout?>, BeyondBoundsLayout {

    override val key: ProvidableModifierLocal<BeyondBoundsLayout?>
        get() = ModifierLocalBeyondBoundsLayout

    override val value: BeyondBoundsLayout
        get() = this

    override fun <T> layout(
        direction: BeyondBoundsLayout.LayoutDirection,
        block: BeyondBoundsLayout.BeyondBoundsScope.() -> T?,
    ): T? {
        // With no items, or with nothing visible, block runs once with the shared empty scope and
        // no interval is registered.
        if (state.count() > 0 && state.hasVisibleItems()) {
            // Example: with visible items 4 to 9 and direction After, start is 9. The interval
            // 9..9 grows to 9..10, then to 9..11, while its end stays below count - 1.
            val start = if (isForward(direction)) state.lastIndex() else state.firstIndex()
            val intervals: MutableVector<Range> = scope.intervals
            var interval = Range(start, start)
            intervals.add(interval)
            var found: T? = null
            // Grow the interval one item at a time until the block finds what it needs.
            while (found == null && isBeyondBoundsAvailable(interval, direction)) {
                var newStart = interval.start
                var newEnd = interval.end
                if (isForward(direction)) {
                    newEnd++
                } else {
                    newStart--
                }
                val enlarged = Range(newStart, newEnd)
                intervals.add(enlarged)
                intervals.remove(interval)
                interval = enlarged
                // Remeasures so that the list lays out with the enlarged interval before block
                // runs.
                state.remeasure()
                found = block(object : BeyondBoundsLayout.BeyondBoundsScope {
                    // This is read against the current interval, so it tells block whether one
                    // more step is still possible.
                    override val hasMoreContent: Boolean
                        get() = isBeyondBoundsAvailable(interval, direction)
                })
            }
            // Whether or not block found anything, the interval is dropped and the list is
            // measured without it again.
            intervals.remove(interval)
            state.remeasure()
            return found
        }
        return block(emptyScope)
    }

    /**
     * Returns false when the direction runs across the orientation, such as Above or Below on a
     * horizontal list or Left or Right on a vertical one; any other direction throws. Forward
     * needs the end before the last index, and backward needs the start above 0. Example: with
     * count 10, a range of 9..9 going forward gives false.
     */
    fun isBeyondBoundsAvailable(range: Range, index: BeyondBoundsLayout.LayoutDirection): Boolean {
        when (index) {
            BeyondBoundsLayout.LayoutDirection.Above, BeyondBoundsLayout.LayoutDirection.Below ->
                if (orientation == Orientation.Horizontal) return false
            BeyondBoundsLayout.LayoutDirection.Left, BeyondBoundsLayout.LayoutDirection.Right ->
                if (orientation == Orientation.Vertical) return false
            BeyondBoundsLayout.LayoutDirection.Before, BeyondBoundsLayout.LayoutDirection.After -> Unit
            else -> error("Lazy list does not support beyond bounds layout for the specified direction")
        }
        return if (isForward(index)) {
            range.end < state.count() - 1
        } else {
            range.start > 0
        }
    }

    /**
     * Left is forward only in RTL and Right is forward only in LTR. Before and Above are always
     * backward, while After and Below are always forward.
     */
    fun isForward(index: BeyondBoundsLayout.LayoutDirection): Boolean {
        return when (index) {
            BeyondBoundsLayout.LayoutDirection.Before -> false
            BeyondBoundsLayout.LayoutDirection.After -> true
            BeyondBoundsLayout.LayoutDirection.Above -> false
            BeyondBoundsLayout.LayoutDirection.Below -> true
            BeyondBoundsLayout.LayoutDirection.Left -> direction == LayoutDirection.Rtl
            BeyondBoundsLayout.LayoutDirection.Right -> direction == LayoutDirection.Ltr
            else -> error("Lazy list does not support beyond bounds layout for the specified direction")
        }
    }

    companion object {
        /**
         * This scope is handed to block when no beyond-bounds layout takes place.
         */
        @JvmField
        val emptyScope = EmptyBoundsScope()
    }
}
