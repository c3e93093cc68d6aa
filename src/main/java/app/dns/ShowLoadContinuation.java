/*
 * Holds one PlaybackTransport while StreamResolver.probeStream is suspended. On resumption z
 * stores the value, marks the sign bit of label and re-enters probeStream with null arguments and
 * this continuation.
 */
package app.dns;

import com.zenvaria.tv.data.model.PlaybackTransport;

public final class ShowLoadContinuation extends cg.c_2 {
    public PlaybackTransport L$0;
    public Object result;
    public int label;
    public final /* synthetic */ StreamResolver this$0;

    public ShowLoadContinuation(StreamResolver streamResolver, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = streamResolver;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.probeStream(null, null, null, null, null, this);
    }
}
