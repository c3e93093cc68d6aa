/*
 * Continuation for ProfileSelectionViewModel.checkPin. Each resume stores the result, sets the
 * high bit of label, and re-enters checkPin with this same object and null as the second argument.
 */
package app.profile;

import java.io.Serializable;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ProfileSelectionViewModel owner;
    public int label;
    public Object value;
    /**
     * Set on every resume before checkPin is re-entered.
     */
    public Object result;
    public Serializable error;

    public StateContinuation(ProfileSelectionViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as resumed
        this.label = label | Integer.MIN_VALUE;
        return ProfileSelectionViewModel.checkPin(owner, null, this);
    }
}
