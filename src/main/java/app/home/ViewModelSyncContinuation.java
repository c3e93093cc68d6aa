/*
 * Keeps the state of a suspended HomeViewModel.mergeProgress call: the view model, resume label,
 * last result and the item list saved across suspension.
 */
package app.home;

import java.util.List;
import java.util.Set;

/**
 * Coroutine continuation for {@link HomeViewModel#mergeProgress}.
 */
public final class ViewModelSyncContinuation extends cg.c_2 {
    public final HomeViewModel viewModel;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public List items;

    public ViewModelSyncContinuation(HomeViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // mergeProgress is an instance call on the view model, re-entered with null and this
        // object after the sign bit of label is set.
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        Object syncResult = viewModel.mergeProgress(null, this);
        return syncResult;
    }
}
