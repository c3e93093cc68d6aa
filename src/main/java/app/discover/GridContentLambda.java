/*
 * Stores the arguments of SearchScreenKt.renderSearchResults and forwards them, in the same order
 * and with a fixed change mask, each time it is invoked with a composer. It then returns unit.
 */
package app.discover;

import app.playback.SearchScreenKt;
import java.util.List;
import java.util.Map;
import lg.a_2;
import lg.d_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

// Function2 specialised as the content of the results grid
public final class GridContentLambda implements f_2 {
    public final Object items;
    public final boolean wrap;
    public final a_2 onEnd;
    public final Map itemKeys;
    public final int columns;
    public final int rows;
    public final long spacing;
    public final boolean focusable;
    public final d_2 onItemClick;
    /**
     * The list and map references are kept as given, so changes the caller makes to them later are
     * seen by the next call of n.
     */
    public GridContentLambda(List items, Map itemKeys, int columns, int rows,
            long spacing, boolean focusable,
            boolean wrap, d_2 onItemClick, a_2 onEnd, int flags) {
        this.items = items;
        this.itemKeys = itemKeys;
        this.columns = columns;
        this.rows = rows;
        this.spacing = spacing;
        this.focusable = focusable;
        this.wrap = wrap;
        this.onItemClick = onItemClick;
        this.onEnd = onEnd;
    }

    @Override
    public final Object n(Object arg1, Object arg2) {
        n_2 composer = (n_2) arg1;
        ((Integer) arg2).intValue();
        int changed = o_2.f0(196609);
        // items is declared Object, so it is cast back here; the constructor only accepts a List,
        // so the cast holds.
        SearchScreenKt.renderSearchResults((List) items, itemKeys, columns, rows, spacing,
                focusable, wrap, onItemClick, onEnd, composer, changed);
        return b0_2.a;
    }

}
