/*
 * Holds a MediaItem and a c1.l_2 value and, when n is called, passes them with the q0.n_2 first
 * argument to renderItemCard. Both branches of the switch make the same call, so kind does not
 * change what is rendered.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;

public final class ItemComposableLambda implements lg.f_2 {
    public final int kind;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final c1.l_2 state;

    public ItemComposableLambda(com.zenvaria.tv.data.model.MediaItem mediaItem, c1.l_2 modifier, int i, int i2) {
        this.kind = i2;
        this.item = mediaItem;
        this.state = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // The second argument of n must be a Number or this cast throws
                // ClassCastException, but its value never reaches renderItemCard.
                int updateChangedFlags = q0.o_2.f0(1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderItemCard(this.item, this.state, composer, updateChangedFlags);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderItemCard(this.item, this.state, composer2, updateChangedFlags2);
                return vf.b0_2.a;
        }
    }
}
