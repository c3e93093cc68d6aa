/*
 * Continuation frame for CatalogViewModel.loadState that keeps its owner and fields for locals
 * held across a suspension. On resumption it stores the result in pending and calls loadState
 * again with this frame, passing the owner and null, 0 and false for the other arguments.
 */
package app.discover;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StateLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AtomicBoolean loading;
    public Serializable result;
    public Object pending;
    public boolean restarted;
    public int label;
    public final CatalogViewModel owner;

    public Object spec;
    public int continuationState;
    public Object cursor;
    public Object section;
    public Object entry;

    public StateLoadContinuation(CatalogViewModel configCatalogViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl configContinuation) {
        super(configContinuation);
        this.owner = configCatalogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pending = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, so the label in the lower bits
        // survives.
        this.continuationState |= Integer.MIN_VALUE;
        return CatalogViewModel.loadState(this.owner, null, null, null, null, null, null, 0, null, null, false, null, false, this);
    }
}
