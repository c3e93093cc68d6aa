/*
 * Continuation for HomeViewModel.resolveProfileId: z saves the resumed value in result, sets the
 * sign bit of stateBits and calls resolveProfileId again with itself; z never writes query or
 * previous.
 */
package app.home;

import java.util.Set;

public final class SearchContinuation extends cg.c_2 {
    public String query;
    public Object result;
    public HomeViewModel previous;
    public final HomeViewModel viewModel;
    public int stateBits;

    public SearchContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.resolveProfileId(this);
    }
}
