/*
 * Resume state for ModeCollector.emit. invokeSuspend stores the resumed value, sets label's sign
 * bit without touching its low bits, and re-enters emit on flow with null and itself.
 */
package compose.layout;

import app.ui.auth.ModeCollector;

public final class ContinuationFlow extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final ModeCollector flow;

    public ContinuationFlow(ModeCollector modeCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.flow = modeCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
