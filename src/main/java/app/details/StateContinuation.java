package app.details;

import java.util.List;

/**
 * Holds refreshSourceStatuses' saved locals and resume label between suspensions.
 */
public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DetailsViewModel L$0;
    public List L$1;
    public Object result;
    public int label;
    public final DetailsViewModel repository;

    public StateContinuation(DetailsViewModel detailsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the call below continues from the
        // saved label.
        this.label |= Integer.MIN_VALUE;
        DetailsViewModel detailsViewModel = this.repository;
        long[] retryDelays = DetailsViewModel.retryDelaysMs;
        return detailsViewModel.refreshSourceStatuses(null, this);
    }
}
