/*
 * Keeps StreamResolver.resolve's state across a suspension in the L$ fields, result and label. z
 * stores the resumed value, sets the sign bit of label, and calls resolve again with null
 * arguments and this object so that resolve can pick up from label.
 */
package app.dns;

import java.io.Serializable;

public final class ResolveContinuation extends cg.c_2 {
    public StreamResolver L$0;
    public Object L$1;
    public Serializable L$2;
    public lg.d_2 L$3;
    public Object L$4;
    public String L$5;
    public Object result;
    public int label;
    public final /* synthetic */ StreamResolver this$0;

    public ResolveContinuation(StreamResolver streamResolver, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = streamResolver;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resolve(null, null, false, false, null, this);
    }
}
