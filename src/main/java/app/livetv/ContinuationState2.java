/*
 * Continuation frame for the suspending CollectionUtils.trackOccurrence, holding owner, key and
 * index across a suspension. Resuming stores the result, sets the sign bit of labelFlags and
 * re-enters trackOccurrence with this frame.
 */
package app.livetv;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState2 extends ContinuationImpl {
    public OccurrenceTracker owner;
    public String key;
    public int index;
    public Object result;
    public int labelFlags;

    public ContinuationState2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelFlags |= Integer.MIN_VALUE;
        return CollectionUtils.trackOccurrence(null, 0, null, this);
    }
}
