package app.discover;

import app.playback.SearchScreenKt;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import kotlin.Unit;

// Function2 specialised as the content of the results grid
public final class GridContentLambda implements Function2 {
    /**
     * Stored as Object but only a List is accepted by the constructor, so the cast at the call
     * holds.
     */
    public final Object items;
    public final boolean wrap;
    public final Function0 onEnd;
    public final Map itemKeys;
    public final int columns;
    public final int rows;
    public final long spacing;
    public final boolean focusable;
    public final Function1 onItemClick;
    public GridContentLambda(List items, Map itemKeys, int columns, int rows,
            long spacing, boolean focusable,
            boolean wrap, Function1 onItemClick, Function0 onEnd, int flags) {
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
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).intValue();
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(196609);
        // arg2 is not forwarded; the mask is always the androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(196609) result. columns and rows
        // are both int and would swap silently if reordered.
        SearchScreenKt.renderSearchResults((List) items, itemKeys, columns, rows, spacing,
                focusable, wrap, onItemClick, onEnd, composer, changed);
        return Unit.INSTANCE;
    }

}
