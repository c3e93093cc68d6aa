/*
 * Runs HomeViewModel.syncCacheEntries on a captured LinkedHashMap as a two-argument suspend
 * lambda. n builds a fresh instance through v and immediately runs its z with vf.b0_2.a. z passes
 * the incoming value to androidx.leanback.transition.c_2.J before the sync and then returns
 * vf.b0_2.a.
 */
package app.home;

import java.util.LinkedHashMap;
import java.util.Set;

public final class SaveCatalogSuspend extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel repository;
    public final LinkedHashMap catalogMap;

    public SaveCatalogSuspend(HomeViewModel repository, LinkedHashMap catalogMap, ag.d_2 completion) {
        super(2, completion);
        this.repository = repository;
        this.catalogMap = catalogMap;
    }

    @Override
    public final Object n(Object scope, Object completion) {
        wg.a0_2 coroutineScope = (wg.a0_2) scope;
        SaveCatalogSuspend continuation = (SaveCatalogSuspend) v((ag.d_2) completion, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        continuation.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object coroutineScopeObj) {
        LinkedHashMap catalogMap = this.catalogMap;
        // The new instance holds the same map reference, not a copy, so any changes made to the
        // map after capture are what syncCacheEntries receives.
        return new SaveCatalogSuspend(this.repository, catalogMap, continuation);
    }

    @Override
    public final Object z(Object result) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        this.repository.syncCacheEntries(this.catalogMap);
        return vf.b0_2.a;
    }
}
