package com.zenvaria.tv.ui.screens.collections;

/**
 * Runs selectCatalog with the captured id and false. The body never suspends, so one call to invokeSuspend
 * does all the work.
 */
public final class CollectionsSetCategoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CollectionsViewModel viewModel;
    public final String categoryId;

    public CollectionsSetCategoryCoroutine(CollectionsViewModel viewModel, String categoryId, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.categoryId = categoryId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // Builds a fresh copy bound to the given continuation and runs it at once with Unit. create
        // does not use the scope argument.
        CollectionsSetCategoryCoroutine collectionsSetCategoryCoroutine = (CollectionsSetCategoryCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        collectionsSetCategoryCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CollectionsSetCategoryCoroutine(this.viewModel, this.categoryId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // COROUTINE_SUSPENDED is read but never returned.
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.selectCatalog(this.categoryId, false);
        return kotlin.Unit.INSTANCE;
    }
}
