/*
 * Continuation that holds the saved locals of DlnaRendererController.waitUntilPlaying. On resume
 * it stores the result, sets the sign bit of state and calls waitUntilPlaying again with itself,
 * so that call can continue from these fields.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnvelopeConfig extends ContinuationImpl {

    public final DlnaRendererController owner;

    public int state;
    public DlnaRendererController manager;
    public DlnaDevice input;
    public long item;
    public long flags;
    public int count;
    public Object result;

    public EnvelopeConfig(DlnaRendererController dlnaRendererController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dlnaRendererController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.waitUntilPlaying(null, 0L, this);
    }
}
