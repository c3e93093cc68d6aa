package app.home;

import java.util.Set;

/**
 * Suspend lambda that returns the cached categories for a key and name, or an empty list.
 */
public final class CachedValueLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final String key;
    public final String name;

    public CachedValueLoader(HomeViewModel viewModel, String key, String name, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.key = key;
        this.name = name;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new CachedValueLoader(viewModel, key, name, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        return ((CachedValueLoader) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;

        HomeCategoriesCacheSnapshot snapshot = viewModel.loadCachedCategories(key, name);
        Object items = null;
        // A null snapshot and a null categories list both end in the same fallback value.
        if (snapshot != null) {
            items = snapshot.categories;
        }
        if (items == null) {
            items = kotlin.collections.EmptyList.INSTANCE;
        }
        // This is returned directly with no suspension point, so the lambda completes within invokeSuspend.
        return items;
    }
}
