/*
 * Continuation frame for CatalogViewModel.loadSearch that keeps its view model and fields for
 * locals held across a suspension. On resumption it calls loadSearch again with this frame,
 * passing the view model and null, 0 and false for the other arguments.
 */
package app.discover;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PanelSearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public boolean restarted;
    public Object pending;
    public Serializable state;
    public Object pendingValue;
    public AtomicBoolean loading;
    public Object owner;
    public Serializable result;
    public String query;
    public final CatalogViewModel viewModel;

    public int continuationState;

    public PanelSearchContinuation(CatalogViewModel configCatalogViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl configContinuation) {
        super(configContinuation);
        this.viewModel = configCatalogViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result goes to pendingValue here, not to pending as in the other frames.
        this.pendingValue = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit and keeps the lower bits as they were.
        this.continuationState |= Integer.MIN_VALUE;
        return CatalogViewModel.loadSearch(this.viewModel, null, null, null, 0, 0, null, null, null, false, this);
    }
}
