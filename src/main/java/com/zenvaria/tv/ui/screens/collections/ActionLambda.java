/*
 * Holds one item and a boolean and, when n is called, casts its first argument to q0.n_2 and
 * forwards the item, the flag and that value to one of two rendering functions chosen by kind.
 * Kinds 0 and 1 both treat the item as a MediaItem and call renderMediaItem. Any other kind treats
 * it as a ContextAction and calls renderContextAction.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.playback3.ContextAction;
import components.ContextActionsKt;

public final class ActionLambda implements lg.f_2 {
    public final int kind;
    public final Object item;
    public final boolean flag;

    public ActionLambda(int i, int i2, Object obj, boolean z) {
        // kind must match the runtime type of the item: 0 or 1 for a MediaItem, any other value
        // for a ContextAction. Otherwise the cast in n throws ClassCastException.
        this.kind = i2;
        this.item = obj;
        this.flag = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Every branch passes q0.o_2.f0(1), so the number carried by the second argument
                // of n never reaches the render call.
                int updateChangedFlags = q0.o_2.f0(1);
                com.zenvaria.tv.data.model.MediaItem mediaItem = (com.zenvaria.tv.data.model.MediaItem) this.item;
                boolean z = this.flag;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderMediaItem(
                        mediaItem, z, composer, updateChangedFlags);

                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(1);
                com.zenvaria.tv.data.model.MediaItem mediaItem2 = (com.zenvaria.tv.data.model.MediaItem) this.item;
                boolean z2 = this.flag;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderMediaItem(
                        mediaItem2, z2, composer2, updateChangedFlags2);

                return vf.b0_2.a;
            default:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = q0.o_2.f0(1);
                ContextAction contextAction = (ContextAction) this.item;
                boolean z3 = this.flag;
                ContextActionsKt.renderContextAction(contextAction, z3, composer3, updateChangedFlags3);
                return vf.b0_2.a;
        }
    }
}
