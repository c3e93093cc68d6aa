package com.zenvaria.tv.ui.screens.collections;

/**
 * Sets the view model's isVisible flag to the captured value.
 */
public final class CollectionsUpdateFlagCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CollectionsViewModel viewModel;
    public final boolean enabled;

    public CollectionsUpdateFlagCoroutine(CollectionsViewModel collectionsViewModel, boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = collectionsViewModel;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        CollectionsUpdateFlagCoroutine collectionsUpdateFlagCoroutine = (CollectionsUpdateFlagCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collectionsUpdateFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CollectionsUpdateFlagCoroutine(this.viewModel, this.enabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CollectionsViewModel collectionsViewModel = this.viewModel;
        boolean z = collectionsViewModel.isVisible;
        boolean z2 = this.enabled;
        // Only an actual change of isVisible calls updateTrailerState, so sending the same value
        // again does nothing.
        if (z != z2) {
            collectionsViewModel.isVisible = z2;
            collectionsViewModel.updateTrailerState();
        }
        return kotlin.Unit.INSTANCE;
    }
}
