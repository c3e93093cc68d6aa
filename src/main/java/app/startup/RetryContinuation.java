/*
 * A continuation that saves a resume result and re-enters ContentRepository2.emit on its owner
 * with a null value. It passes itself so that emit continues from its saved state.
 */
package app.startup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    /**
     * Holds the latest resume value for emit to read after resuming.
     */
    public Object result;
    public int label;
    public final ContentRepository2 owner;

    public RetryContinuation(ContentRepository2 rem, Continuation $completion) {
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
