/*
 * Captures the arguments of one CollectionTabs call and replays them from n, together with n's
 * first argument. changed is OR-ed with 1 and passed through q0.o_2.f0, while flagsBits goes
 * through unchanged as the final argument.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsRecomposeLambda implements lg.f_2 {
    public final boolean hasHeader;
    public final boolean hasFilters;
    public final CollectionCategory mode;
    public final g1.m_2 first;
    public final g1.m_2 second;
    public final lg.d_2 onSelect;
    public final c1.l_2 focusState;
    public final boolean isLoading;
    /**
     * Kept apart from flagsBits because only this value is altered before the call.
     */
    public final int changed;
    public final int flagsBits;

    public CollectionsRecomposeLambda(boolean z, boolean z2, CollectionCategory collectionCategory, g1.m_2 focusRequester, g1.m_2 focusRequester2, lg.d_2 function1, c1.l_2 modifier, boolean z3, int i, int i2) {
        this.hasHeader = z;
        this.hasFilters = z2;
        this.mode = collectionCategory;
        this.first = focusRequester;
        this.second = focusRequester2;
        this.onSelect = function1;
        this.focusState = modifier;
        this.isLoading = z3;
        this.changed = i;
        this.flagsBits = i2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        int iF0 = q0.o_2.f0(this.changed | 1);
        int i = this.flagsBits;
        CollectionsScreenKt2.CollectionTabs(this.hasHeader, this.hasFilters, this.mode, this.first, this.second, this.onSelect, this.focusState, this.isLoading, composer, iF0, i);
        return vf.b0_2.a;
    }
}
