/*
 * A resumption frame for CatalogResponseMapper.fetchSyncChanges that keeps the step label and last
 * result. invokeSuspend sets label's sign bit, then re-enters fetchSyncChanges with null, zero and
 * false arguments and itself as the continuation.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchCContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CatalogResponseMapper repo;

    public FetchCContinuation(CatalogResponseMapper catalogResponseMapper, ContinuationImpl continuation) {
        super(continuation);
        this.repo = catalogResponseMapper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchSyncChanges(null, null, null, 0L, null, 0, false, this);
    }
}
