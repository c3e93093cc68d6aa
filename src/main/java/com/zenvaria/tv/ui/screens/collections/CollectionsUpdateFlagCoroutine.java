/*
 * Sets the view model's isVisible flag to a captured value and refreshes the trailer state only
 * when the flag actually changes. n builds a fresh copy through v and runs z on it once, and z
 * never suspends.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class CollectionsUpdateFlagCoroutine extends cg.i_2 implements lg.f_2 {
    public final CollectionsViewModel viewModel;
    public final boolean enabled;

    public CollectionsUpdateFlagCoroutine(CollectionsViewModel collectionsViewModel, boolean z, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // v takes the continuation first and ignores its second argument, so the scope cast above
        // is not used beyond this call.
        CollectionsUpdateFlagCoroutine collectionsUpdateFlagCoroutine = (CollectionsUpdateFlagCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        collectionsUpdateFlagCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CollectionsUpdateFlagCoroutine(this.viewModel, this.enabled, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        CollectionsViewModel collectionsViewModel = this.viewModel;
        boolean z = collectionsViewModel.isVisible;
        boolean z2 = this.enabled;
        // Skipping equal values means repeated calls with the same flag do not call
        // updateTrailerState again. The field is written first, so updateTrailerState sees the new
        // value.
        if (z != z2) {
            collectionsViewModel.isVisible = z2;
            collectionsViewModel.updateTrailerState();
        }
        return vf.b0_2.a;
    }
}
