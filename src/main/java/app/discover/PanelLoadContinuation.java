package app.discover;

public final class PanelLoadContinuation extends cg.c_2 {
    public int continuationState;
    public Object pending;

    public PanelLoadContinuation(ag.d_2 configContinuation) {
        super(configContinuation);
    }

    @Override
    public final Object z(Object obj) {
        this.pending = obj;
        // The sign bit marks a resume. loadPanel gets no owner, only nulls, zeros, false and this
        // continuation.
        this.continuationState |= Integer.MIN_VALUE;
        return CatalogViewModel.loadPanel(null, 0, null, null, null, null, null, false, null, null, null, this);
    }
}
