/*
 * Saved frame for suspending HomeViewModel.loadCollectionRow: it keeps a view model and a list
 * across a suspension and re-enters that method when resumed.
 */
package app.home;

import cg.c_2;
import java.util.List;

public final class CacheContinuation extends c_2 {
    public HomeViewModel L$0;
    public List L$1;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public CacheContinuation(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit marks the next loadCollectionRow call as a resumption, so it reads its
        // state from this object instead of from the null arguments.
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadCollectionRow(this.this$0, null, null, 0L, this);
    }
}
