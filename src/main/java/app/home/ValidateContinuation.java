/*
 * Suspension frame for HomeViewModel.computeRowItemCount that keeps the view model across a
 * suspension. On resumption it flags label with the sign bit and re-enters computeRowItemCount
 * with this object.
 */
package app.home;

import cg.c_2;
import java.util.Set;

public final class ValidateContinuation extends c_2 {
    public HomeViewModel L$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public ValidateContinuation(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.this$0.computeRowItemCount(null, this);
    }
}
