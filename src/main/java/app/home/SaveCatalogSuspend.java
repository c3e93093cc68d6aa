package app.home;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * This coroutine body hands catalogMap to repository.syncCacheEntries. It contains no suspension
 * point, so it finishes in a single step.
 */
public final class SaveCatalogSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel repository;
    public final LinkedHashMap catalogMap;

    public SaveCatalogSuspend(HomeViewModel repository, LinkedHashMap catalogMap, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.catalogMap = catalogMap;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        // Each run first builds a new instance through create with the same repository and map, then
        // runs invokeSuspend on that instance.
        SaveCatalogSuspend continuation = (SaveCatalogSuspend) create(coroutineScope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object coroutineScopeObj, kotlin.coroutines.Continuation continuation) {
        LinkedHashMap catalogMap = this.catalogMap;
        return new SaveCatalogSuspend(this.repository, catalogMap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // The map passed is the same reference given to the constructor.
        this.repository.syncCacheEntries(this.catalogMap);
        return kotlin.Unit.INSTANCE;
    }
}
