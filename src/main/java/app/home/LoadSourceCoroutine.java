/*
 * Suspend lambda that, when run in a CoroutineScope, passes a media item, a HeroDetailsSnapshot
 * and a details key to HomeViewModel.updateLoadedDetails and returns that call's result. create
 * clones the lambda with a new continuation. invokeSuspend does the work without suspending.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.zenvaria.tv.data.model.MediaItem;
import java.util.Set;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class LoadSourceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeViewModel this$0;
    public final MediaItem $continueWatchingItem;
    public final HeroDetailsSnapshot $details;
    public final String $detailsKey;

    /**
     * super(2, ...) records an arity of two, matching the scope and continuation arguments of
     * invoke.
     */
    public LoadSourceCoroutine(HomeViewModel homeViewModel, MediaItem mediaItem, HeroDetailsSnapshot heroDetailsSnapshot, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = homeViewModel;
        this.$continueWatchingItem = mediaItem;
        this.$details = heroDetailsSnapshot;
        this.$detailsKey = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Unlike the sibling coroutines, invoke returns the body's result rather than always returning
        // Unit.
        return ((LoadSourceCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        HeroDetailsSnapshot heroDetailsSnapshot = this.$details;
        String str = this.$detailsKey;
        return new LoadSourceCoroutine(this.this$0, this.$continueWatchingItem, heroDetailsSnapshot, str, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows if the resumed value is a failed Result, so updateLoadedDetails
        // runs only on success.
        ResultKt.throwOnFailure(obj);
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.this$0.updateLoadedDetails(this.$continueWatchingItem, this.$details, this.$detailsKey);
    }
}
