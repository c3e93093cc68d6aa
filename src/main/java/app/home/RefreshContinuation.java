package app.home;

import java.util.Set;

public final class RefreshContinuation extends cg.c_2 {
    public HomeViewModel previous;
    public Object input;
    public final HomeViewModel viewModel;
    public int stateBits;

    public RefreshContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.input = obj;
        // The sign bit marks the frame as resumed, then fetchItemCount is re-entered with this
        // same frame.
        this.stateBits |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.fetchItemCount(this);
    }
}
