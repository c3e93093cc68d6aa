/*
 * Holds the shared layout context of a channel grid in a one-argument function: a fixed column and
 * padding, the row list, the row-index and size maps, the job slots, scroll state, paint callbacks
 * and bounds. Each row can then be laid out by passing only its index.
 */
package app.livetv;

import app.coroutines.CoroutineScope;
import app.coroutines.Job;
import app.functions.ListScrollState;
import app.lambda.Function1;
import app.layout.Callbacks;
import app.ui.Bounds;

public final class ChannelRowFunction implements Function1 {

    public final int column;

    public final java.util.List rows;

    public final java.util.LinkedHashMap rowIndex;

    /**
     * The maps, the list and this Job array are the same objects on every invoke; nothing here
     * copies them between calls.
     */
    public final Job[] cells;

    public final CoroutineScope layout;

    public final ListScrollState measure;

    public final java.util.LinkedHashMap sizes;

    public final Callbacks paint;

    public final Bounds bounds;

    public final float padding;

    public ChannelRowFunction(

            final int column,

            final java.util.List rows,

            final java.util.LinkedHashMap rowIndex,

            final Job[] cells,

            final CoroutineScope layout,

            final ListScrollState measure,

            final java.util.LinkedHashMap sizes,

            final Callbacks paint,

            final Bounds bounds,

            final float padding
    )
    {
        this.column = column;
        this.rows = rows;
        this.rowIndex = rowIndex;
        this.cells = cells;
        this.layout = layout;
        this.measure = measure;
        this.sizes = sizes;
        this.paint = paint;
        this.bounds = bounds;
        this.padding = padding;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a Number, and its int value is the row index. The call returns
        // whatever CollectionUtils.layoutChannelRow produces for that index, with padding passed
        // first and the job array last.
        int index = ((Number) p1).intValue();
        return app.livetv.CollectionUtils.layoutChannelRow(
                padding,
                column,
                index,
                measure,
                rowIndex,
                sizes,
                rows,
                paint,
                bounds,
                layout,
                cells
        );
    }
}
