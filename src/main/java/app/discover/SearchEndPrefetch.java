package app.discover;

import kotlin.coroutines.Continuation;
import grid.GridItemInfo;
import grid.GridListState;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import java.util.List;

/**
 * Effect that asks for more results once the grid is scrolled near the end of the loaded items.
 */
public final class SearchEndPrefetch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GridListState $listState;
    public final List $visibleItems;
    public final Function0 $loadMore;

    public SearchEndPrefetch(GridListState gridListState, List list, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.$listState = gridListState;
        this.$visibleItems = list;
        this.$loadMore = action;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchEndPrefetch(this.$listState, this.$visibleItems, this.$loadMore, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((SearchEndPrefetch) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GridItemInfo lastVisible = (GridItemInfo) kotlin.collections.CollectionsKt.lastOrNull((List) this.$listState.getLayoutInfo().visibleItemsInfo);
        // With nothing laid out the index falls back to 0, so a list of 8 or fewer items asks for
        // more at once: with 5 items, 0 >= -3.
        int lastVisibleIndex = lastVisible != null ? lastVisible.index : 0;
        List items = this.$visibleItems;
        // Load more once the last visible item is within 8 of the end.
        if (!items.isEmpty() && lastVisibleIndex >= items.size() - 8) {
            this.$loadMore.invoke();
        }
        return Unit.INSTANCE;
    }
}
