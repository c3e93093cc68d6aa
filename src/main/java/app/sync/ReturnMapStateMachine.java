/*
 * Resumes TvViewModel.countActivePrograms. invokeSuspend stores the incoming result, sets the sign
 * bit of state, and calls countActivePrograms with the captured view model, null and itself. The
 * map and delegate fields are not touched in this class.
 */
package app.sync;

import cg.ContinuationImpl;

import java.util.Map;

public final class ReturnMapStateMachine extends ContinuationImpl {
    public TvViewModel delegate;
    public Map map;
    public Object result;
    public int state;
    public final TvViewModel this$0;

    public ReturnMapStateMachine(TvViewModel tvViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = tvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return TvViewModel.countActivePrograms(this.this$0, null, this);
    }
}
