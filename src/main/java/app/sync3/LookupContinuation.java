/*
 * Suspension frame for MarkSync.sync. On resumption, invokeSuspend stores the result, sets the
 * sign bit of label while keeping its lower bits, and calls MarkSync.sync again with a null first
 * argument and this frame.
 */
package app.sync3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;

public final class LookupContinuation extends ContinuationImpl {

    public MarkSync sync;

    public PrimeHubApi api;

    public ArrayList items;

    public Object result;

    public int label;

    public LookupContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        MarkSync markSync = MarkSync.INSTANCE;
        return MarkSync.sync(null, this);
    }
}
