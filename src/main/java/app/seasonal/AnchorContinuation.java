package app.seasonal;

import app.coroutine.context.d_2;
import app.ui.auth.ModeCollector;
import cg.c_2;

public final class AnchorContinuation extends c_2 {
    public final ModeCollector collector;
    public Object result;
    public int label;

    public AnchorContinuation(ModeCollector collector, d_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override // cg.c_2
    public final Object z(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so emit continues from the saved
        // label instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
