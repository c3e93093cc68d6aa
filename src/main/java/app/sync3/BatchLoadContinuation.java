package app.sync3;

import java.util.ArrayList;

/**
 * stage, owner and batch carry flushEvents's locals across a suspension.
 */
public final class BatchLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public EventBatcher stage;
    public ApiClient owner;
    public ArrayList batch;
    public Object result;
    public int label;

    public BatchLoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        EventBatcher eventBatcher = EventBatcher.INSTANCE;
        // The sign bit set above makes flushEvents resume from the saved label, not start again.
        return EventBatcher.flushEvents(null, this);
    }
}
