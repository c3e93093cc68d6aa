package app.details;

import java.util.Set;

/**
 * Resume state for loadSourcesLocked. Across suspension it keeps the view model, an action, a set,
 * one Object and a Mutex.
 */
public final class QueryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DetailsViewModel L$0;
    public kotlin.jvm.functions.Function0 L$1;
    public Set L$2;
    public Object L$3;
    public kotlinx.coroutines.sync.Mutex L$4;
    public Object result;
    public int label;
    public final DetailsViewModel repo;

    public QueryContinuation(DetailsViewModel detailsViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repo = detailsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        long[] jArr = DetailsViewModel.retryDelaysMs;
        return this.repo.loadSourcesLocked(null, null, null, this);
    }
}
