/*
 * Suspension frame for HomeViewModel.buildCacheKey that saves two objects and two strings. Unlike
 * the sibling frames, it is passed to that method as the first argument rather than the last.
 */
package app.home;

import cg.c_2;
import java.util.Set;

public final class RefreshContinuation3 extends c_2 {
    public Object L$0;
    public Object L$1;
    public String L$2;
    public String L$3;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public RefreshContinuation3(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Set set = HomeViewModel.TOP10_CATEGORY_IDS;
        return this.this$0.buildCacheKey(this, null, null, null);
    }
}
