/*
 * Wraps a one-argument callback and a MediaItem so they can be used where a no-argument function
 * is expected. invoke calls the callback with the item and returns Unit. Every kind, 0 through 5
 * and any other value, runs the same code, so kind never changes behaviour.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;

public final class ItemActionLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onAction;
    public final com.zenvaria.tv.data.model.MediaItem item;

    public ItemActionLambda(kotlin.jvm.functions.Function1 onAction, com.zenvaria.tv.data.model.MediaItem item, int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Whatever the callback returns is discarded; callers of invoke always receive
                // Unit.
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            default:
                this.onAction.invoke(this.item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
