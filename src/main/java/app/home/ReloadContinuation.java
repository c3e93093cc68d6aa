/*
 * Continuation for HomeViewModel.resolveProfileMode: z keeps the resumed value in value, sets the
 * sign bit of stateBits and calls resolveProfileMode again with itself; z leaves the flag and
 * previous fields untouched.
 */
package app.home;

import java.util.Set;

public final class ReloadContinuation extends cg.c_2 {
    public boolean flag;
    public HomeViewModel previous;
    public Object value;
    public final HomeViewModel viewModel;
    public int stateBits;

    public ReloadContinuation(HomeViewModel homeViewModel, cg.c_2 continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.value = obj;
        this.stateBits |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.viewModel.resolveProfileMode(this);
    }
}
