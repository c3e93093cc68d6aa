/*
 * Coroutine body that writes a captured list into the view model as the history list. invoke uses
 * create to make a fresh copy bound to the given continuation, then runs invokeSuspend once with
 * Unit. The body never suspends, so that single run does all the work before invoke returns Unit.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.repository.CollectionKey;

import java.util.List;

public final class CollectionsHistoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CollectionsViewModel viewModel;
    public final List items;

    public CollectionsHistoryCoroutine(CollectionsViewModel collectionsViewModel, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // create ignores the scope argument and copies only the view model and the list.
        CollectionsHistoryCoroutine collectionsHistoryCoroutine = (CollectionsHistoryCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collectionsHistoryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CollectionsHistoryCoroutine(this.viewModel, this.items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, so updateList runs only on success.
        kotlin.ResultKt.throwOnFailure(obj);
        // Always passes the HISTORY key and false together with the captured list.
        this.viewModel.updateList(CollectionKey.HISTORY, this.items, false);
        return kotlin.Unit.INSTANCE;
    }
}
