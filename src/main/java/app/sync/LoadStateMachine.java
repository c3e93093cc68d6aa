/*
 * Resumes fetchLoadedCatalog on the captured view model. invokeSuspend records the result, sets
 * the sign bit of state and passes itself back in. I$0 and this$$0 are neither read nor written in
 * this class.
 */
package app.sync;

import cg.ContinuationImpl;

public final class LoadStateMachine extends ContinuationImpl {
    public TvViewModel this$$0;
    public int I$0;
    public Object result;
    public int state;
    public final TvViewModel this$0;

    public LoadStateMachine(TvViewModel tvViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = tvViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.fetchLoadedCatalog(this);
    }
}
