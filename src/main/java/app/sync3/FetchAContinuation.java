/*
 * A resumption frame for CatalogResponseMapper.fetchWrappedItem that holds its step label and last
 * result. invokeSuspend sets label's sign bit and re-enters the method with null and zero
 * arguments and itself. A JSONException thrown during that re-entry reaches whoever resumed the
 * frame.
 */
package app.sync3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.json.JSONException;

public final class FetchAContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CatalogResponseMapper repo;

    public FetchAContinuation(CatalogResponseMapper catalogResponseMapper, ContinuationImpl continuation) {
        super(continuation);
        this.repo = catalogResponseMapper;
    }
    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.fetchWrappedItem(null, null, null, null, 0L, this);
    }
}
