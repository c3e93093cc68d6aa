/*
 * Resume point for DlnaRendererController.queryState. invokeSuspend saves the incoming result,
 * sets the sign bit of flags and re-enters queryState with this object, whose fields carry state
 * between the calls.
 */
package app.cast;

import continuations.ContinuationImpl;

public final class StateQueryContinuation extends ContinuationImpl {

    public final DlnaRendererController owner;

    public DlnaRendererController manager;
    public DlnaDevice input;
    public String value;
    public Object result;
    public int flags;

    public StateQueryContinuation(DlnaRendererController dlnaRendererController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dlnaRendererController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.queryState(null, 0L, this);
    }
}
