/*
 * Continuation for ModeCollector.emit. On resume it stores the result, sets the sign bit of
 * resumeState and calls emit again with a null value and this continuation.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.ui.auth.ModeCollector;

public final class FlowResumeSuspend extends ContinuationImpl {
    public Object value;
    public int resumeState;
    public final ModeCollector flow;

    public FlowResumeSuspend(ModeCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Marks the continuation as resumed
        this.resumeState |= 0x80000000;
        return flow.emit(null, this);
    }
}
