/*
 * Suspend lambda that calls HomeViewModel.updateLoadedDetails with a captured media item, details
 * snapshot and query string, and returns that call's result. create ignores the scope and copies
 * the four captures into a fresh instance bound to the new continuation. invoke runs that
 * instance's invokeSuspend at once with kotlin.Unit.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;

public final class SaveMediaCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * These captures are fixed at construction and copied unchanged by create, so repeated
     * invocations reuse the same item, snapshot and query.
     */
    public final HeroDetailsSnapshot details;
    public final MediaItem item;
    public final String query;
    public final HomeViewModel viewModel;

    public SaveMediaCoroutine(HomeViewModel homeViewModel, MediaItem mediaItem, HeroDetailsSnapshot heroDetailsSnapshot, String query, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.item = mediaItem;
        this.details = heroDetailsSnapshot;
        this.query = query;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        // Unlike its siblings, this returns the value of invokeSuspend, so the result of updateLoadedDetails
        // reaches the caller instead of unit.
        return ((SaveMediaCoroutine) create(coroutineScope, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveMediaCoroutine(this.viewModel, this.item, this.details, this.query, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows only a failed Result, and the Unit that invoke passes never
        // triggers it.
        kotlin.ResultKt.throwOnFailure(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        // If updateLoadedDetails returns the COROUTINE_SUSPENDED marker, that marker passes
        // unchanged through invoke to the caller.
        return this.viewModel.updateLoadedDetails(this.item, this.details, this.query);
    }
}
