/*
 * Suspension frame for HomeViewModel.fetchAndStoreRows that saves a view model, a list and two
 * strings between suspensions, and re-enters that method with this object as continuation when
 * resumed.
 */
package app.home;

import cg.c_2;
import java.util.List;

public final class DeleteContinuation extends c_2 {
    public HomeViewModel L$0;
    public List L$1;
    public String L$2;
    public String L$3;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public DeleteContinuation(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.fetchAndStoreRows(this.this$0, null, null, this);
    }
}
