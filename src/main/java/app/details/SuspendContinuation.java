/*
 * Resumption record for DetailsViewModel.checkSourceHealth: it keeps the view model it belongs to
 * along with the L$0, L$1, result and label slots, and each resume passes itself back into that
 * static method.
 */
package app.details;

import continuations.ContinuationImpl;
import preferences.MutablePreferences;

public final class SuspendContinuation extends ContinuationImpl {
    public DetailsViewModel L$0;
    public MutablePreferences L$1;
    public Object result;
    public int label;
    public final DetailsViewModel this0;

    public SuspendContinuation(DetailsViewModel detailsViewModel, ContinuationImpl completion) {
        super(completion);
        this.this0 = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the other bits of label stay as
        // they were when checkSourceHealth is re-entered.
        this.label |= Integer.MIN_VALUE;
        return DetailsViewModel.checkSourceHealth(this.this0, this);
    }
}
