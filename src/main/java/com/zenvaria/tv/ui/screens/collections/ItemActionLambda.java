package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;

/**
 * Zero-argument callback that hands the captured item to onAction. All seven kind values run the
 * same call, so changing kind does not change behavior.
 */
public final class ItemActionLambda implements lg.a_2 {
    public final int kind;
    public final lg.d_2 onAction;
    public final com.zenvaria.tv.data.model.MediaItem item;

    public ItemActionLambda(lg.d_2 function1, com.zenvaria.tv.data.model.MediaItem mediaItem, int i) {
        this.kind = i;
        this.onAction = function1;
        this.item = mediaItem;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            case 1:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            case 2:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            case 3:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            case 4:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            case 5:
                this.onAction.b(this.item);
                return vf.b0_2.a;
            default:
                this.onAction.b(this.item);
                return vf.b0_2.a;
        }
    }
}
