/*
 * A resumption frame for ModeCollector.emit that holds its step label and the last result. When
 * resumed, it sets label's sign bit and calls emit again with a null value and itself, so emit
 * continues from the step it saved.
 */
package app.sync3;

import app.ui.auth.ModeCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ModeCollector repo;

    public FetchTContinuation(ModeCollector modeCollector, Continuation continuation) {
        super(continuation);
        this.repo = modeCollector;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.emit(null, this);
    }
}
