/*
 * Resumes TvViewModel.prefetchPlaylist. invokeSuspend stores the incoming result, sets the sign
 * bit of state, and calls prefetchPlaylist with the captured view model and itself. The delegate
 * field is not used in this class.
 */
package app.sync;

import app.coroutine.context.Continuation;
import cg.ContinuationImpl;

public final class ProcessStateMachine extends ContinuationImpl {
    public TvViewModel delegate;
    public Object result;
    public int state;
    public final TvViewModel this$0;

    public ProcessStateMachine(TvViewModel tvViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = tvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return TvViewModel.prefetchPlaylist(this.this$0, this);
    }
}
