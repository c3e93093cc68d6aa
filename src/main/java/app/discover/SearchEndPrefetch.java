/*
 * Coroutine body for a Compose effect that asks for more search results when the grid is scrolled
 * near its end. It reads the index of the last visible grid item and invokes `$loadMore` once that
 * index is within 8 of the list size. `create` drops the scope argument, and `invoke` runs the
 * body once with no suspension.
 */
package app.discover;

import coroutines.Continuation;
import grid.GridItemInfo;
import grid.GridListState;
import app.tv.lists.ListUtils;
import continuations.SuspendLambda;
import functions.Action;
import functions.Function2;
import scope.CoroutineScope;
import intrinsics.CoroutineSingletons;
import core.Unit;

import java.util.List;

public final class SearchEndPrefetch extends SuspendLambda implements Function2 {
    public final GridListState $listState;
    public final List $visibleItems;
    public final Action $loadMore;

    public SearchEndPrefetch(GridListState gridListState, List list, Action action, Continuation continuation) {
        super(2, continuation);
        this.$listState = gridListState;
        this.$visibleItems = list;
        this.$loadMore = action;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SearchEndPrefetch(this.$listState, this.$visibleItems, this.$loadMore, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchEndPrefetch) create((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        GridItemInfo lastVisible = (GridItemInfo) ListUtils.lastOrNull((List) this.$listState.getLayoutInfo().visibleItemsInfo);
        // With no visible items the index counts as 0. A non-empty list of 8 or fewer items
        // therefore still triggers a load: for size 5, 0 >= -3.
        int lastVisibleIndex = lastVisible != null ? lastVisible.index : 0;
        List items = this.$visibleItems;
        // Load more once the last visible item is within 8 of the end.
        if (!items.isEmpty() && lastVisibleIndex >= items.size() - 8) {
            // For example, with 30 items a last visible index of 22 meets 22 >= 22 and loads more;
            // index 21 does not. An empty list never loads.
            this.$loadMore.invoke();
        }
        return Unit.INSTANCE;
    }
}
