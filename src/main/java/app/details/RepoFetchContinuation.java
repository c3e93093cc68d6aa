/*
 * Keeps the resumed result and state label of DetailsViewModel.runSafely across a suspension and
 * re-enters runSafely with a null first argument and this frame.
 */
package app.details;

import app.coroutine.internal.ContinuationImpl;

public final class RepoFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DetailsViewModel owner;

    public RepoFetchContinuation(DetailsViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resume.
        label |= 0x80000000;
        long[] retryDelaysMs = DetailsViewModel.retryDelaysMs;
        return owner.runSafely(null, this);
    }
}
