/*
 * Holds resume state for CollectionUtils.collectSessionState. z(result) stores the resumed value,
 * sets the highest bit of working, and calls collectSessionState again with null arguments and
 * this object as the last one.
 */
package app.livetv;

public final class SuspendStateMachine extends cg.c_2 {
    public Object local0;
    public Object local1;
    public Object local2;
    public Object local3;
    public com.zenvaria.tv.data.model.StreamFormat format;
    public lg.a_2 callback;
    public Object result;
    public int working;

    public SuspendStateMachine(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        this.working |= -2147483648;
        return CollectionUtils.collectSessionState(null, null, null, null, null, null, null, null, this);
    }
}
