/*
 * Computes a range of item indices around the current scroll position from the item size, the
 * screen density, the scroll offset and an item count.
 */
package app.livetv;

public final class VisibleRange implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.ui.unit.Density density;
    public final androidx.compose.runtime.MutableIntState itemCount;
    public final androidx.compose.foundation.ScrollState scrollState;
    public final float itemSize;

    public VisibleRange(final androidx.compose.ui.unit.Density density, final androidx.compose.foundation.ScrollState scrollState, final float itemSize, final androidx.compose.runtime.MutableIntState itemCount) {
        this.density = density;
        this.scrollState = scrollState;
        this.itemSize = itemSize;
        this.itemCount = itemCount;
    }

    @Override
    public final Object invoke() {
        // itemSizePx is floored at 1, so the divisions below never divide by zero. Negative scroll
        // values count as 0, and the count as at least 1.
        float itemSizePx = itemSize * this.density.getDensity();
        float divisor = 1.0F;
        if (itemSizePx < 1.0F) {
            itemSizePx = 1.0F;
        }
        final int first = scrollState.getValue();
        final int count = itemCount.getIntValue();
        if (!(itemSizePx < 1.0F)) {
            divisor = itemSizePx;
        }
        // Example: itemSize 48 at density 2 gives 96; scroll 960 and count 500 give start 10 and
        // end ceil(1460 / 96) = 16, which widen to 0 and 46.
        int start = (int) (float) Math.floor((first < 0 ? 0 : first) / divisor);
        int end = (int) Math.ceil((double) ((long) (first < 0 ? 0 : first) + (count < 1 ? 1 : count)) / divisor);
        // Widen the visible range by 30 items on each side
        start -= 30;
        end += 30;
        return new kotlin.ranges.IntRange(start >= 0 ? start : 0, end);
    }
}
