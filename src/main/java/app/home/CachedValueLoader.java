/*
 * Suspend lambda body that looks up a cached categories snapshot through
 * HomeViewModel.loadCachedCategories for the captured key and name. z makes no suspending call and
 * returns a value directly: the snapshot's categories, or wf.w_2.p as the fallback.
 */
package app.home;

import java.util.Set;

/**
 * Suspend lambda that returns the cached categories for a key and name, or an empty list.
 */
public final class CachedValueLoader extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel viewModel;
    public final String key;
    public final String name;

    public CachedValueLoader(HomeViewModel viewModel, String key, String name, ag.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.key = key;
        this.name = name;
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object value) {
        // Builds a fresh instance with the same viewModel, key and name, bound to the new
        // completion.
        return new CachedValueLoader(viewModel, key, name, completion);
    }

    @Override
    public final Object n(Object coroutineScope, Object completion) {
        wg.a0_2 scope = (wg.a0_2) coroutineScope;
        // n creates that instance and runs z at once with vf.b0_2.a as the initial result.
        return ((CachedValueLoader) v((ag.d_2) completion, scope)).z(vf.b0_2.a);
    }

    @Override
    public final Object z(Object result) {
        Object suspendResult = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;

        HomeCategoriesCacheSnapshot snapshot = viewModel.loadCachedCategories(key, name);
        Object items = null;
        if (snapshot != null) {
            items = snapshot.categories;
        }
        // Covers both a null snapshot and a snapshot whose categories field is null.
        if (items == null) {
            items = wf.w_2.p;
        }
        return items;
    }
}
