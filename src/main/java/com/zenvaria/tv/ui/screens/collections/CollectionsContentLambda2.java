/*
 * Holds the arguments for one renderHeroContent call and replays them when n is invoked. It
 * forwards the stored scope, media item, three booleans, alpha, callback and modifier in that
 * order, together with n's first argument.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem2;

public final class CollectionsContentLambda2 implements lg.f_2 {
    public final zg.p0_2 scope;
    public final MediaItem2 collection;
    public final boolean isFocused;
    public final boolean isSelected;
    public final boolean isEnabled;
    public final float alpha;
    public final lg.d_2 content;
    public final c1.l_2 state;

    public CollectionsContentLambda2(zg.p0_2 flow, MediaItem2 mediaItem2, boolean z, boolean z2, boolean z3, float f, lg.d_2 function1, c1.l_2 modifier, int i) {
        this.scope = flow;
        this.collection = mediaItem2;
        this.isFocused = z;
        this.isSelected = z2;
        this.isEnabled = z3;
        this.alpha = f;
        this.content = function1;
        this.state = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // A fixed constant goes through q0.o_2.f0 rather than any stored value, so every call
        // passes the same number regardless of the constructor's int argument.
        int iF0 = q0.o_2.f0(12582913);
        CollectionsScreenKt.renderHeroContent(this.scope, this.collection, this.isFocused, this.isSelected, this.isEnabled, this.alpha, this.content, this.state, composer, iF0);
        return vf.b0_2.a;
    }
}
