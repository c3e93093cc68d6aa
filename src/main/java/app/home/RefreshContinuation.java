/*
 * Continuation for HomeViewModel.fetchItemCount: invokeSuspend saves the resumed value in input,
 * sets the sign bit of stateBits with Integer.MIN_VALUE and calls fetchItemCount again with this
 * object, leaving previous untouched.
 */
package app.home;

import java.util.Set;

public final class RefreshContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public HomeViewModel previous;
    public Object input;
    public final HomeViewModel viewModel;
    public int stateBits;

    public RefreshContinuation(HomeViewModel homeViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.fetchItemCount(this);
    }
}
