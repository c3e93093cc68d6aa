package app.home;

/** Suspend lambda that replaces the UI state with a copy that has one field cleared. */
public final class ResetStateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final HomeViewModel viewModel;

    public ResetStateAction(HomeViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ResetStateAction(viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) coroutineScope;
        ResetStateAction continuation = (ResetStateAction) create(scope, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel.uiState;
        // Bit 18 is the only clear bit in 0..30 of 0x7FFBFFFF, so only the argument in that
        // position (false) replaces a field. Every other field keeps its current value.
        CatalogState newState = CatalogState.copy((CatalogState) uiState.getValue(), false, null, null, null, null, null, null, false, null, false, 0, false, false, null, null, null, false, null, false, null, null, null, null, null, false, false, false, null, 0x7FFBFFFF);
        // Throws at once if uiState is null, before any write.
        uiState.getClass();
        uiState.setValue(newState);
        return kotlin.Unit.INSTANCE;
    }
}
