/*
 * A resumption frame for CatalogResponseMapper.fetchSyncState that keeps just a step label and the
 * last result. On resume it sets label's sign bit and calls fetchSyncState again with null
 * arguments and itself.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchDContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CatalogResponseMapper repo;

    public FetchDContinuation(CatalogResponseMapper catalogResponseMapper, ContinuationImpl continuation) {
        super(continuation);
        this.repo = catalogResponseMapper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchSyncState(null, null, this);
    }
}
