package app.sync3;

/**
 * Keeps the state of a suspended stop call on SessionGuard.
 */
public final class StopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SessionGuard owner;

    public StopContinuation(SessionGuard sessionGuard, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionGuard;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resume, so stop continues from its label.
        return this.owner.stop(null, 0L, this);
    }
}
