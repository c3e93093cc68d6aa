/*
 * Suspension state for StreamResolver.resolveWithTimeout, holding a resolver, a transport, a
 * format and one more object. z records the resumed value, sets the sign bit of label and calls
 * resolveWithTimeout again with nulls and itself.
 */
package app.dns;

import com.zenvaria.tv.data.model.PlaybackTransport;
import com.zenvaria.tv.data.model.StreamFormat;

public final class StreamSelectContinuation extends cg.c_2 {
    public StreamResolver L$0;
    public PlaybackTransport L$1;
    public StreamFormat L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final /* synthetic */ StreamResolver this$0;

    public StreamSelectContinuation(StreamResolver streamResolver, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = streamResolver;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolveWithTimeout(null, null, null, null, this);
    }
}
