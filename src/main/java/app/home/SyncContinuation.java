package app.home;

import java.util.Set;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object input;
    public final HomeViewModel viewModel;
    public int stateBits;

    public SyncContinuation(HomeViewModel homeViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit marks the frame as resumed, then resolveRegion is re-entered with this same
        // frame.
        this.stateBits |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.resolveRegion(this);
    }
}
