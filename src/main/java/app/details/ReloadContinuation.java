/*
 * Keeps the locals and state label of DetailsViewModel.loadWithRetries across a suspension;
 * resuming re-enters that method with this frame.
 */
package app.details;

import app.coroutine.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
    public DetailsViewModel previous;
    public int sortIndex;
    public int pageCount;
    public int pageIndex;
    public Object input;
    public int label;
    public final DetailsViewModel owner;

    public ReloadContinuation(DetailsViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Setting the sign bit of label marks this call as a resume rather than a first call.
        label |= 0x80000000;
        return DetailsViewModel.loadWithRetries(owner, 0, 0, 0, this);
    }
}
