package app.home;

import java.util.List;

/**
 * Suspend lambda that, for a (row index, priority, busy) triple, loads more items for the selected row
 * unless the row is busy.
 */
public final class SelectedItemLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final androidx.compose.runtime.MutableState itemsState;
    public Object pending;

    public SelectedItemLoader(HomeViewModel viewModel, androidx.compose.runtime.MutableState itemsState, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.itemsState = itemsState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        SelectedItemLoader loader = new SelectedItemLoader(viewModel, itemsState, completion);
        // The triple comes in through create's value, not invokeSuspend's result, so it must be stored before invokeSuspend
        // runs.
        loader.pending = value;
        return loader;
    }

    @Override
    public final Object invoke(Object params, Object completion) {
        kotlin.Triple triple = (kotlin.Triple) params;
        SelectedItemLoader continuation = (SelectedItemLoader) create(triple, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invokeSuspend never suspends, so the body finishes inside this call and unit is always returned.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        kotlin.Triple selection = (kotlin.Triple) pending;
        int selectionIndex = ((Number) selection.getFirst()).intValue();
        int priority = ((Number) selection.getSecond()).intValue();
        // A busy row starts no load. The triple is still consumed.
        boolean busy = (Boolean) selection.getThird();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (!busy) {
            Object sentinel = BackdropKt.movieGenreNames;
            // The list is read when the triple is handled, not when it was emitted, so the index
            // may point at a different row.
            List items = (List) this.itemsState.getValue();
            com.zenvaria.tv.data.model.Category category = (com.zenvaria.tv.data.model.Category) kotlin.collections.CollectionsKt.getOrNull(items, selectionIndex);
            // A null category skips the load without error.
            if (category != null) {
                viewModel.loadMoreForRow(priority, category.getId());
                return unit;
            }
        }
        return unit;
    }
}
