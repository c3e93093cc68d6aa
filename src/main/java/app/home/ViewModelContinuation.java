/*
 * Keeps only the view model, resume label and last result for a suspended
 * HomeViewModel.fetchFirstMediaKey call.
 */
package app.home;

/**
 * Coroutine continuation for {@link HomeViewModel#fetchFirstMediaKey}.
 */
public final class ViewModelContinuation extends cg.c_2 {
    public final HomeViewModel viewModel;
    public int label;
    public Object value;

    public ViewModelContinuation(HomeViewModel viewModel, cg.c_2 continuationClass) {
        super(continuationClass);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // fetchFirstMediaKey is re-entered with null, 0 and this object once the sign bit of label
        // is set.
        this.label |= Integer.MIN_VALUE;
        Object invokeResult = HomeViewModel.fetchFirstMediaKey(viewModel, null, 0, this);
        return invokeResult;
    }
}
