/*
 * Resumes TvViewModel.prefetchSet. invokeSuspend stores the result, sets the sign bit of state,
 * then calls prefetchSet with the captured view model, null as the middle argument, and itself.
 */
package app.sync;

import cg.ContinuationImpl;

public final class ProcessWithNullStateMachine extends ContinuationImpl {
    public TvViewModel delegate;
    public Object result;
    public int state;
    public final TvViewModel this$0;

    public ProcessWithNullStateMachine(TvViewModel tvViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = tvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return TvViewModel.prefetchSet(this.this$0, null, this);
    }
}
