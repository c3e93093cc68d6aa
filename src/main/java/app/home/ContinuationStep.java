/*
 * Continuation for ModeCollector.emit: invokeSuspend keeps the resumed value in result, sets the
 * sign bit of stateBits and calls emit again with a null value and this object as continuation.
 */
package app.home;

import app.ui.auth.ModeCollector;

public final class ContinuationStep extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ModeCollector collector;
    public int stateBits;

    public ContinuationStep(ModeCollector modeCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = modeCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
