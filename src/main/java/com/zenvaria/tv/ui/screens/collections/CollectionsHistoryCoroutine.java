package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.repository.CollectionKey;

import java.util.List;

/**
 * Writes the captured list into the HISTORY entry through updateList with false. The list is kept
 * by reference, so changes made to it before the body runs are seen.
 */
public final class CollectionsHistoryCoroutine extends cg.i_2 implements lg.f_2 {
    public final CollectionsViewModel viewModel;
    public final List items;

    public CollectionsHistoryCoroutine(CollectionsViewModel collectionsViewModel, List list, ag.d_2 continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.items = list;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        CollectionsHistoryCoroutine collectionsHistoryCoroutine = (CollectionsHistoryCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        collectionsHistoryCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // The scope argument is ignored, and every copy shares the same list.
        return new CollectionsHistoryCoroutine(this.viewModel, this.items, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.viewModel.updateList(CollectionKey.HISTORY, this.items, false);
        return vf.b0_2.a;
    }
}
