/*
 * Suspension frame for HomeViewModel.filterIncompleteRows that saves the view model across a
 * suspension. It re-enters filterIncompleteRows with itself as continuation, with the sign bit in
 * label marking the call as a resumption.
 */
package app.home;

import cg.c_2;
import java.util.Set;

public final class ResolveContinuation2 extends c_2 {
    public HomeViewModel L$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public ResolveContinuation2(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.this$0.filterIncompleteRows(null, null, null, this);
    }
}
