package app.settings;

public final class ContentRefreshJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final boolean forceRefresh;
    public final SettingsViewModel viewModel;
    public final androidx.compose.runtime.MutableState uiState;

    public ContentRefreshJob(final boolean enabled, final boolean forceRefresh, final SettingsViewModel viewModel, final androidx.compose.runtime.MutableState uiState, final kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.forceRefresh = forceRefresh;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ContentRefreshJob) this.create((kotlinx.coroutines.CoroutineScope) o, (kotlin.coroutines.Continuation) o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(final Object o, final kotlin.coroutines.Continuation continuation) {
        return new ContentRefreshJob(enabled, forceRefresh, viewModel, uiState, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
        kotlin.ResultKt.throwOnFailure(o);
        // Nothing happens unless enabled is set and the captured uiState is not loading.
        if (enabled) {
            final androidx.compose.runtime.CompositionLocal scrollContainer = SettingsScreensKt.LocalScrollContainer;
            if (!((SettingsUiState) uiState.getValue()).loading) {
                if (forceRefresh) {
                    viewModel.refreshContinueWatching();
                } else {
                    // This local uiState is the view model's own state, not the captured field. A
                    // ContentLoadJob starts only when it is neither loading nor refreshing, so two
                    // loads do not overlap.
                    final kotlinx.coroutines.flow.MutableStateFlow uiState = viewModel.uiState;
                    if (!((SettingsUiState) uiState.getValue()).loading && !((SettingsUiState) uiState.getValue()).refreshing) {
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContentLoadJob(this.viewModel, null));
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
