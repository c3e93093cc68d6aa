/*
 * Resets the collections focus state when run as a coroutine: it hides the filters and header,
 * moves the selected index back to 0 and hides the loading indicator. invoke creates a new
 * instance bound to the same owner and runs invokeSuspend on it directly. Nothing in invokeSuspend
 * suspends, so the whole reset is finished before invoke returns.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class ClearLoadingStateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final com.zenvaria.tv.ui.screens.collections.CollectionsFocusState owner;

    public ClearLoadingStateContinuation(com.zenvaria.tv.ui.screens.collections.CollectionsFocusState collectionsFocusState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        owner = collectionsFocusState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation(
                owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation continuation = (com.zenvaria.tv.ui.screens.collections.ClearLoadingStateContinuation) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke builds a fresh instance and runs invokeSuspend directly. It returns Unit without waiting for
        // anything to suspend.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any of the four state writes happen.
        kotlin.ResultKt.throwOnFailure(obj);
        owner.showFilters.setValue(Boolean.FALSE);
        owner.setShowHeader(false);
        owner.selectedIndex.setIntValue(0);
        // Loading is cleared last, only after the filters, header and selection have already been
        // reset.
        owner.setShowLoading(false);
        return kotlin.Unit.INSTANCE;
    }
}
