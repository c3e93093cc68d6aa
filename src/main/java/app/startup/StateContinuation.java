/*
 * A continuation for ContentRepository2.emit. Each resume stores the incoming result and calls
 * emit on the owner with a null value and this object.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    /**
     * Keeps the value delivered on resume so that emit can pick it up.
     */
    public Object result;
    public int label;
    public final ContentRepository2 owner;

    public StateContinuation(ContentRepository2 rem, Continuation $completion) {
        super($completion);
        this.owner = rem;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Mark the label so emit() resumes from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
