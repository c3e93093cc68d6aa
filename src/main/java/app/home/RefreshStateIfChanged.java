package app.home;

/**
 * Suspend lambda that clears the pending selection when the given item matches the one in the current UI state.
 */
public final class RefreshStateIfChanged extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;
    public final com.zenvaria.tv.data.model.MediaItem item;

    /**
     * The argument order is completion, item, viewModel, which differs from the field order.
     */
    public RefreshStateIfChanged(kotlin.coroutines.Continuation completion, com.zenvaria.tv.data.model.MediaItem item, HomeViewModel viewModel) {
        super(2, completion);
        this.viewModel = viewModel;
        this.item = item;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new RefreshStateIfChanged(completion, item, viewModel);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        RefreshStateIfChanged continuation = (RefreshStateIfChanged) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendResult = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        kotlin.ResultKt.throwOnFailure(result);

        kotlin.text.Regex unsafeChars = IptvUtilsKt.UNSAFE_CHARS;
        // Clears only while the item still matches the current selection, so a selection made
        // after launch is kept.
        if (IptvUtilsKt.matchesItem(((CatalogState) viewModel.uiState.getValue()).selectedItem, item)) {
            viewModel.clearPendingSelection();
        }
        return kotlin.Unit.INSTANCE;
    }
}
