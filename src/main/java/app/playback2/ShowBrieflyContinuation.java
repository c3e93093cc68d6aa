/*
 * Suspended-call state for PlaybackUtils.showBriefly. It carries label, savedCallback and the
 * resume value. On resumption it stores the value and calls showBriefly again with null and
 * itself.
 */
package app.playback2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class ShowBrieflyContinuation extends ContinuationImpl {
    public int label;
    public Function1 savedCallback;
    public Object result;

    public ShowBrieflyContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return PlaybackUtils.showBriefly(null, this);
    }
}
