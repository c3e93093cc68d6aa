/*
 * No-argument callback that hands a captured MediaItem to a captured one-argument function.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CollectionItemAction implements Function0 {
    public final MediaItem item;
    public final Function1 onAction;
    public final int kind;

    public CollectionItemAction(Function1 onAction, MediaItem item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // All three branches do the same thing, so kind has no effect. item is passed to
        // onAction, and Unit is returned regardless of what onAction returns.
        switch (this.kind) {
            case 1:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
            case 2:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onAction.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
