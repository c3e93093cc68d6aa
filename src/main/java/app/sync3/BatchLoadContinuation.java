/*
 * Resume state for EventBatcher.flushEvents, with stage, owner and batch kept across a suspension.
 * z stores the resumed value, sets label's sign bit and re-enters flushEvents with itself.
 */
package app.sync3;

import java.util.ArrayList;

public final class BatchLoadContinuation extends cg.c_2 {
    public EventBatcher stage;
    public ApiClient owner;
    public ArrayList batch;
    public Object result;
    public int label;

    public BatchLoadContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        EventBatcher eventBatcher = EventBatcher.INSTANCE;
        return EventBatcher.flushEvents(null, this);
    }
}
