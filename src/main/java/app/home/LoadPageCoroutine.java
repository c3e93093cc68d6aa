/*
 * Loads details for a continue-watching item inside a coroutine. It calls
 * HomeViewModel.updateLoadedDetails with the captured item, the selected hero snapshot and a
 * fallback title. create copies these values and the view model into a new instance bound to the
 * caller's continuation, and invoke runs that instance's invokeSuspend once.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

public final class LoadPageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel $viewModel;
    public final MediaItem $continueWatchingItem;
    public final HeroDetailsSnapshot $selectedSnapshot;
    public final String $titleFallback;

    public LoadPageCoroutine(final HomeViewModel homeViewModel, final MediaItem mediaItem, final HeroDetailsSnapshot heroDetailsSnapshot, final String s, final kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$viewModel = homeViewModel;
        this.$continueWatchingItem = mediaItem;
        this.$selectedSnapshot = heroDetailsSnapshot;
        this.$titleFallback = s;
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        final kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) object;
        // Unlike the unit-returning coroutines, this passes invokeSuspend's result back to the caller. Callers
        // therefore receive the loaded details value.
        return ((LoadPageCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) object2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object object, final kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; each copy carries the same view model, item, snapshot and
        // fallback.
        return new LoadPageCoroutine(this.$viewModel, this.$continueWatchingItem, this.$selectedSnapshot, this.$titleFallback, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before updateLoadedDetails runs.
        kotlin.ResultKt.throwOnFailure(object);
        final Set top10_CATEGORY_IDS = HomeViewModel.TOP10_CATEGORY_IDS;
        // The value from updateLoadedDetails is returned unchanged to invoke and on to the caller.
        return this.$viewModel.updateLoadedDetails(this.$continueWatchingItem, this.$selectedSnapshot, this.$titleFallback);
    }
}
