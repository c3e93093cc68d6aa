package com.zenvaria.tv.ui.screens.collections;

/**
 * Runs selectCatalog with the captured id and false. The body never suspends, so one call to z
 * does all the work.
 */
public final class CollectionsSetCategoryCoroutine extends cg.i_2 implements lg.f_2 {
    public final CollectionsViewModel viewModel;
    public final String categoryId;

    public CollectionsSetCategoryCoroutine(CollectionsViewModel collectionsViewModel, String str, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.categoryId = str;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        // Builds a fresh copy bound to the given continuation and runs it at once with Unit. v
        // does not use the scope argument.
        CollectionsSetCategoryCoroutine collectionsSetCategoryCoroutine = (CollectionsSetCategoryCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        collectionsSetCategoryCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new CollectionsSetCategoryCoroutine(this.viewModel, this.categoryId, continuation);
    }

    @Override
    public final Object z(Object obj) {
        // COROUTINE_SUSPENDED is read but never returned.
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.viewModel.selectCatalog(this.categoryId, false);
        return vf.b0_2.a;
    }
}
