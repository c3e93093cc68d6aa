package app.startup;

import app.ui.auth.ModeCollector;

public final class CollectionsContinuation extends cg.c_2 {
    public Object repository$result;
    public int repository$label;

    public CollectionsContinuation(ModeCollector collector, ag.d_2 completion) {
        super(completion);
        this.repository = collector;
    }

    /**
     * Stores the resumed value and sets the sign bit of the label. It then re-enters
     * ModeCollector.emit with a null value and this object.
     */
    @Override
    public final Object z(Object p) {
        this.repository$result = p;
        this.repository$label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }

    public final ModeCollector repository;

}
