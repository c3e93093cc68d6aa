/*
 * Holds a CollectionHeroState, a float, an lg.a_2 and an lg.d_2. When n is called, it passes them
 * in that order, with the q0.n_2 argument, to renderHeroSection. Both switch branches make the
 * identical call, so kind, taken from the constructor's last int, does not change the output.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class RowPageLambda implements lg.f_2 {
    public final int kind;
    public final CollectionHeroState state;
    public final float scale;
    public final lg.a_2 onEvent;
    public final lg.d_2 onRetry;

    public RowPageLambda(CollectionHeroState collectionHeroState, float f, lg.a_2 action, lg.d_2 function1, int i, int i10) {
        this.kind = i10;
        this.state = collectionHeroState;
        this.scale = f;
        this.onEvent = action;
        this.onRetry = function1;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // q0.o_2.f0 is always called with 1 here, whatever number the second argument of n
                // carries.
                int updateChangedFlags = q0.o_2.f0(1);
                CollectionHeroState collectionHeroState = state;
                float f = scale;
                lg.a_2 action = onEvent;
                lg.d_2 function1 = onRetry;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderHeroSection(collectionHeroState, f, action, function1, composer, updateChangedFlags);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(1);
                CollectionHeroState collectionHeroState2 = state;
                float f2 = scale;
                lg.a_2 action2 = onEvent;
                lg.d_2 function12 = onRetry;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderHeroSection(collectionHeroState2, f2, action2, function12, composer2, updateChangedFlags2);
                return vf.b0_2.a;
        }
    }
}
