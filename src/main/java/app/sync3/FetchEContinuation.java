package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchEContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CatalogResponseMapper repo;

    public FetchEContinuation(CatalogResponseMapper catalogResponseMapper, ContinuationImpl continuation) {
        super(continuation);
        this.repo = catalogResponseMapper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumption entry for uploadMutations. The sign bit on label tells it to continue from this
        // frame's saved step.
        return this.repo.uploadMutations(null, null, null, this);
    }
}
