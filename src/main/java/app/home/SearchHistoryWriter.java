package app.home;

import java.util.List;

/**
 * Suspend lambda that caches the home catalogs.
 */
public final class SearchHistoryWriter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final List items;
    public final String query;
    public final String genre;
    public final String year;

    public SearchHistoryWriter(HomeViewModel viewModel, List items, String query, String genre, String year, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
        this.query = query;
        this.genre = genre;
        this.year = year;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SearchHistoryWriter(viewModel, items, query, genre, year, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        // Each call builds a new instance, so captured values are never shared between launches.
        SearchHistoryWriter continuation = (SearchHistoryWriter) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The caching runs to completion inside this call, and the result is always unit.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Passes the values exactly as captured when the lambda was created, not as they are now.
        HomeViewModel.cacheHomeCatalogs(viewModel, items, query, genre, year);
        return kotlin.Unit.INSTANCE;
    }
}
