/*
 * A resumption frame for CatalogResponseMapper.fetchItemPage that keeps only the step label and
 * last result. On resume it sets label's sign bit and calls fetchItemPage again with zero and null
 * arguments and itself as continuation.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchBContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CatalogResponseMapper repo;

    public FetchBContinuation(CatalogResponseMapper catalogResponseMapper, ContinuationImpl continuation) {
        super(continuation);
        this.repo = catalogResponseMapper;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchItemPage(0, null, null, null, this);
    }
}
