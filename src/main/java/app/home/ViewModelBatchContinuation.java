/*
 * Keeps the state of a suspended HomeViewModel.filterBatch call: its owner, resume label and last
 * result, plus the view model, current element and results list saved across suspension.
 */
package app.home;

import java.util.ArrayList;

/**
 * Coroutine continuation for {@link HomeViewModel#filterBatch}.
 */
public final class ViewModelBatchContinuation extends cg.c_2 {
    public final HomeViewModel owner;
    public int label;
    public Object result;

    // Spilled locals from suspend points
    public HomeViewModel viewModel;
    public Object current;
    public ArrayList results;

    public ViewModelBatchContinuation(HomeViewModel owner, cg.c_2 continuationClass) {
        super(continuationClass);
        this.owner = owner;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // With the sign bit set, filterBatch is re-entered through the owner and this object, with
        // null in the middle argument.
        this.label |= Integer.MIN_VALUE;
        Object invokeResult = HomeViewModel.filterBatch(owner, null, this);
        return invokeResult;
    }
}
