package app.startup;

import app.ui.auth.ModeCollector;

public final class RepoContinuation3 extends cg.c_2 {
    public Object repository$result;
    public int repository$label;

    public RepoContinuation3(ModeCollector collector, ag.d_2 completion) {
        super(completion);
        this.repository = collector;
    }

    /**
     * Keeps the resumed value and sets the label's sign bit. It then calls emit again with null
     * and this object.
     */
    @Override
    public final Object z(Object p) {
        this.repository$result = p;
        this.repository$label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }

    public final ModeCollector repository;

}
