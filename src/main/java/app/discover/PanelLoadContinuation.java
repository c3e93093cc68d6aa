/*
 * Continuation frame for CatalogViewModel.loadPanel. On resumption it saves the result in pending,
 * sets the sign bit of continuationState, and calls loadPanel again with itself and null, 0 and
 * false for the other arguments.
 */
package app.discover;

public final class PanelLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int continuationState;
    public Object pending;

    public PanelLoadContinuation(kotlin.coroutines.Continuation configContinuation) {
        super(configContinuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.pending = obj;
        this.continuationState |= Integer.MIN_VALUE;
        return CatalogViewModel.loadPanel(null, 0, null, null, null, null, null, false, null, null, null, this);
    }
}
