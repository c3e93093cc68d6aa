package com.zenvaria.tv.ui.screens.collections;

/**
 * Coroutine body that resets the owner's screen state: filters and header hidden, selection back
 * to index 0, loading cleared.
 */
public final class ClearLoadingStateContinuation extends cg.i_2 implements lg.f_2 {
    public final com.zenvaria.tv.ui.screens.collections.CollectionsFocusState owner;

    public ClearLoadingStateContinuation(com.zenvaria.tv.ui.screens.collections.CollectionsFocusState collectionsFocusState, ag.d_2 continuation) {
        super(2, continuation);
        owner = collectionsFocusState;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation(
                owner, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation continuation = (com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        // n builds a fresh instance and runs z directly. It returns Unit without waiting for
        // anything to suspend.
        continuation.z(unit);
        return unit;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // All four updates happen in one step with no suspension point between them.
        owner.showFilters.setValue(Boolean.FALSE);
        owner.setShowHeader(false);
        owner.selectedIndex.i(0);
        owner.setShowLoading(false);
        return vf.b0_2.a;
    }
}
