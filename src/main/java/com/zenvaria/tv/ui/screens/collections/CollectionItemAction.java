/*
 * No-argument callback that hands a captured MediaItem to a captured one-argument function.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CollectionItemAction implements Function0 {
    public final MediaItem $args;
    public final Function1 $arity;
    public final int $change$;

    public CollectionItemAction(Function1 function1, MediaItem mediaItem, int i) {
        this.$change$ = i;
        this.$arity = function1;
        this.$args = mediaItem;
    }

    @Override
    public final Object invoke() {
        // All three branches do the same thing, so $change$ has no effect. $args is passed to
        // $arity, and Unit is returned regardless of what $arity returns.
        switch (this.$change$) {
            case 1:
                this.$arity.invoke(this.$args);
                return Unit.INSTANCE;
            case 2:
                this.$arity.invoke(this.$args);
                return Unit.INSTANCE;
            default:
                this.$arity.invoke(this.$args);
                return Unit.INSTANCE;
        }
    }
}
