package compose.layout;

import app.ui.auth.ModeCollector;

/**
 * Keeps the state of a suspended emit call on the flow.
 */
public final class ScopedContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final ModeCollector flow;

    public ScopedContinuation(ModeCollector modeCollector, ag.d_2 continuation) {
        super(continuation);
        this.flow = modeCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so emit continues from its saved label.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
