/*
 * Continuation state for HomeViewModel.refreshRows, with one view-model slot. invokeSuspend
 * records the result, sets the sign bit of label, and re-enters refreshRows with a null argument
 * and itself.
 */
package app.home;

import continuations.ContinuationImpl;

public final class HomeSuspendContinuation extends ContinuationImpl {
    public HomeViewModel L$0;
    public Object result;
    public int label;
    public final HomeViewModel this$0;

    public HomeSuspendContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.refreshRows(this.this$0, null, this);
    }
}
