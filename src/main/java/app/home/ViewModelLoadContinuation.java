/*
 * Keeps the owner, resume label, last result and one saved view model for a suspended
 * HomeViewModel.loadKeys call.
 */
package app.home;

/**
 * Coroutine continuation for {@link HomeViewModel#loadKeys}.
 */
public final class ViewModelLoadContinuation extends cg.c_2 {
    public final HomeViewModel owner;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public HomeViewModel viewModel;

    public ViewModelLoadContinuation(HomeViewModel owner, cg.c_2 continuationClass) {
        super(continuationClass);
        this.owner = owner;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // loadKeys is re-entered with the owner, null and this object after the sign bit of label
        // is set.
        this.label |= Integer.MIN_VALUE;
        Object invokeResult = HomeViewModel.loadKeys(owner, null, this);
        return invokeResult;
    }
}
