package app.home;

/**
 * Coroutine continuation for {@link HomeViewModel#fetchFirstMediaKey}.
 */
public final class ViewModelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HomeViewModel viewModel;
    public int label;
    public Object value;

    public ViewModelContinuation(HomeViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuationClass) {
        super(continuationClass);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit marks a resumption, so the call reuses this object.
        this.label |= Integer.MIN_VALUE;
        // On resume the state is held here, so the other arguments are placeholders.
        Object invokeResult = HomeViewModel.fetchFirstMediaKey(viewModel, null, 0, this);
        return invokeResult;
    }
}
