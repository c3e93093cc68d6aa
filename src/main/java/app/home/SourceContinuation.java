/*
 * Kotlin ContinuationImpl frame for ModeCollector.emit that keeps the resumed result and label. On
 * resumption it sets label's sign bit and calls emit again with this object as continuation.
 */
package app.home;

import kotlin.coroutines.Continuation;
import app.ui.auth.ModeCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ModeCollector this$0;

    public SourceContinuation(ModeCollector modeCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = modeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
