/*
 * Suspend lambda body that hands the captured item, details snapshot and query to
 * HomeViewModel.updateLoadedDetails and returns whatever that call returns, so a suspension there
 * passes straight through to the caller. It uses the Kotlin SuspendLambda create, invoke and
 * invokeSuspend methods, where invoke creates a fresh copy and starts it with Unit.
 */
package app.home;

import java.util.Set;

/**
 * Suspend lambda that updates the loaded details of a media item.
 */
public final class SaveRefreshAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final HeroDetailsSnapshot details;
    public final String query;

    public SaveRefreshAction(HomeViewModel viewModel, com.zenvaria.tv.data.model.MediaItem item, HeroDetailsSnapshot details, String query, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
        this.details = details;
        this.query = query;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveRefreshAction(viewModel, item, details, query, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        return ((SaveRefreshAction) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when result carries a failure; on the first start result is
        // Unit, so execution continues.
        kotlin.ResultKt.throwOnFailure(result);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return viewModel.updateLoadedDetails(item, details, query);
    }
}
