/*
 * Resumes SourceLoader.collectStreams. z saves the incoming value in result and ORs
 * Integer.MIN_VALUE into label, so a label of 2 becomes Integer.MIN_VALUE + 2. It then calls
 * collectStreams again with a null first argument and itself.
 */
package app.details;

import com.zenvaria.tv.data.repository.ProviderResult;

import java.util.Collection;

public final class CollectionContinuation extends cg.c_2 {
    public SourceLoader L$0;
    public ProviderResult L$1;
    public Collection L$2;
    public Object result;
    public int label;
    public final SourceLoader this$0;

    public CollectionContinuation(SourceLoader loader, ag.d_2 continuation) {
        super(continuation);
        this.this$0 = loader;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectStreams(null, this);
    }
}
