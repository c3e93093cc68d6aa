/*
 * Keeps the state of DetailsViewModel.dedupeByTypeAndId across a suspension, including the pending
 * list, and re-enters that method with a null second argument and this frame.
 */
package app.details;

import app.coroutine.internal.ContinuationImpl;
import java.util.List;

public final class ResumeContinuation extends ContinuationImpl {
    public List pending;
    public Object input;
    public int label;
    public final DetailsViewModel owner;

    public ResumeContinuation(DetailsViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit marks the call as a resume.
        label |= 0x80000000;
        return DetailsViewModel.dedupeByTypeAndId(owner, null, this);
    }
}
