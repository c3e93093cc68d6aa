package app.details;

import java.util.Iterator;
import java.util.List;

/** Scrolls the list to the tracked item when it is not fully visible and no fling is running. */
public final class PrefetchCollector implements zg.h {
    public final q0.u0_2 $is_performing_fling$delegate;
    public final a0.i0_2 $derivedStateOf;
    public final int $index;

    public PrefetchCollector(q0.u0_2 isPerformingFling, a0.i0_2 listState, int index) {
        this.$is_performing_fling$delegate = isPerformingFling;
        this.$derivedStateOf = listState;
        this.$index = index;
    }

    @Override
    public final Object t(Object obj, ag.d_2 continuation) {
        a0.x_2 layoutInfo = (a0.x_2) obj;
        // Every emission is ignored during a fling or when no items are laid out.
        boolean isFlinging = (Boolean) this.$is_performing_fling$delegate.getValue();
        vf.b0_2 unit = vf.b0_2.a;
        if (!isFlinging && !((List) layoutInfo.g).isEmpty()) {
            Iterator it = ((Iterable) layoutInfo.g).iterator();
            int index;
            Object found;
            do {
                boolean hasNext = it.hasNext();
                index = this.$index;
                if (!hasNext) {
                    found = null;
                    break;
                }
                found = it.next();
            } while (((a0.y_2) found).a != index);
            a0.y_2 itemInfo = (a0.y_2) found;
            if (itemInfo != null) {
                int offset = itemInfo.l;
                // Already fully inside the viewport: nothing to do.
                if (offset >= layoutInfo.h && offset + itemInfo.m <= layoutInfo.i) {
                    return unit;
                }
            }
            // Reached both when the item is off-screen and when it is only partly visible. Either
            // way the item is scrolled to offset 0.
            a0.i0_2 listState = this.$derivedStateOf;
            if (!listState.i.c()) {
                Object result = listState.f(index, 0, continuation);
                // The suspension is propagated, so the collector resumes after the scroll
                // finishes.
                if (result == bg.a_2.COROUTINE_SUSPENDED) {
                    return result;
                }
            }
            return unit;
        }
        return unit;
    }
}
