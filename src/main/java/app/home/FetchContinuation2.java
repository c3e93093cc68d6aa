/*
 * Suspension frame for HomeViewModel.fetchPage that keeps a view model and a list across a
 * suspension. On resumption it marks label with the sign bit and re-enters fetchPage with this
 * object.
 */
package app.home;

import cg.c_2;
import java.util.List;

public final class FetchContinuation2 extends c_2 {
    public HomeViewModel L$0;
    public List L$1;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public FetchContinuation2(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.fetchPage(this.this$0, null, this);
    }
}
