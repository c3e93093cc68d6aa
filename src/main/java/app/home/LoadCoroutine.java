/*
 * Suspend lambda that calls HomeViewModel.updateLoadedDetails with a captured media item, details
 * snapshot and title, and hands that call's result back. create ignores the scope and copies the
 * four captured values into a fresh instance bound to the new continuation. invoke then runs that
 * instance's invokeSuspend at once, with kotlin.Unit as input.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

public final class LoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * These captures are fixed at construction and passed on unchanged by create, so repeated runs
     * use the same item, snapshot and title.
     */
    public final MediaItem item;
    public final HeroDetailsSnapshot details;
    public final String title;
    public final HomeViewModel viewModel;

    public LoadCoroutine(HomeViewModel homeViewModel, MediaItem mediaItem, HeroDetailsSnapshot heroDetailsSnapshot, String title, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.item = mediaItem;
        this.details = heroDetailsSnapshot;
        this.title = title;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // The value of invokeSuspend is returned, so the result of updateLoadedDetails reaches the caller
        // instead of unit.
        return ((LoadCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LoadCoroutine(this.viewModel, this.item, this.details, this.title, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only when the input is a failed Result; the Unit that invoke
        // passes never triggers it.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // If updateLoadedDetails returns the COROUTINE_SUSPENDED marker, that marker passes
        // unchanged through invoke to its caller.
        return this.viewModel.updateLoadedDetails(this.item, this.details, this.title);
    }
}
