/*
 * Suspension frame for HomeViewModel.loadFavoriteRow that saves the view model across a suspension
 * and re-enters loadFavoriteRow with this object on resumption.
 */
package app.home;

import cg.c_2;

public final class SyncContinuation2 extends c_2 {
    public HomeViewModel L$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public SyncContinuation2(HomeViewModel homeViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.loadFavoriteRow(this.this$0, this);
    }
}
