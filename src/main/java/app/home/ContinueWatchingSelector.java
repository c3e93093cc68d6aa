/*
 * Coroutine body that finds the first entry of the player holder's current selection that matches
 * the recommended ids. It writes that entry's id into a MutableState, or null when nothing
 * matches. invoke creates a fresh instance and runs the body once without suspending.
 */
package app.home;

import app.coroutine.context.Continuation;
import app.tv.lists.ListUtils;
import base.Unit;
import com.zenvaria.tv.data.model.Category;
import continuations.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import runtime.MutableState;

import java.util.List;

public final class ContinueWatchingSelector extends SuspendLambda implements Function2 {
    public final List $recommendedIds;
    public final PlayerStateHolder $appCache;
    public final MutableState $itemIdState2;

    public ContinueWatchingSelector(Continuation continuation, PlayerStateHolder playerStateHolder, List list,
            MutableState mutableState2) {
        super(2, continuation);
        this.$recommendedIds = list;
        this.$appCache = playerStateHolder;
        this.$itemIdState2 = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create takes the continuation first here, so the two invoke arguments are swapped when
        // passed on.
        ContinueWatchingSelector selector = (ContinueWatchingSelector) create((Continuation) obj2, obj);
        Unit unit = Unit.INSTANCE;
        selector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ContinueWatchingSelector(continuation, this.$appCache, this.$recommendedIds, this.$itemIdState2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // The match is taken from the selection at the moment the body runs. A null result is
        // handled on the next line by storing a null id instead of failing.
        Category item = (Category) ListUtils.firstMatch(this.$appCache.selectionState.current(),
                this.$recommendedIds);
        String id = item != null ? item.getId() : null;
        Object marker = BackdropKt.marker;
        this.$itemIdState2.setValue(id);
        return Unit.INSTANCE;
    }
}
