package app.home;

import app.coroutine.context.d_2;
import app.ui.auth.ModeCollector;
import cg.c_2;

/**
 * Resumption frame for ModeCollector's emit; no locals are spilled.
 */
public final class SourceContinuation extends c_2 {
    public Object result;
    public int label;
    public final ModeCollector this$0;

    public SourceContinuation(ModeCollector modeCollector, d_2 continuation) {
        super(continuation);
        this.this$0 = modeCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit treats this as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
