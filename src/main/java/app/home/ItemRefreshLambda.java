package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class ItemRefreshLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final HomeViewModel viewModel;

    public final MediaItem item;

    public ItemRefreshLambda(kotlin.coroutines.Continuation continuation, MediaItem mediaItem, HomeViewModel homeViewModel) {
        super(2, continuation);
        this.viewModel = homeViewModel;
        this.item = mediaItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation and runs its body at once. The
        // body's result is dropped and kotlin.Unit.INSTANCE is returned.
        ItemRefreshLambda itemRefreshLambda = (ItemRefreshLambda) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        itemRefreshLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ItemRefreshLambda(continuation, this.item, this.viewModel);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Focus is read when the body runs, not when the lambda is built. If focus moves to
        // another item in between, the update is skipped, because both id and media type must
        // still match.
        MediaItem focusedItem = ((HomeUiState) this.viewModel._uiState.getValue()).focusedItem;
        // Only apply the update when the focused item is still the same one.
        if (focusedItem != null && focusedItem.getId() == this.item.getId() && focusedItem.getMediaType() == this.item.getMediaType()) {
            HomeViewModel.applyItemUpdate(this.viewModel, this.item);
        }
        return kotlin.Unit.INSTANCE;
    }
}
