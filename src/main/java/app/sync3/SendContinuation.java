/*
 * Resume state for the static DeviceIdentityStore.send, keeping context, a boxed timeout that may
 * be null, request, scratch and collector across a suspension. z stores the resumed value, sets
 * label's sign bit and calls send with two nulls and itself.
 */
package app.sync3;

import android.content.Context;

public final class SendContinuation extends cg.c_2 {
    public Context context;
    public Long timeout;
    public a5.m_2 request;
    public Object scratch;
    public fh.d_2 collector;
    public Object result;
    public int label;

    public SendContinuation(ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DeviceIdentityStore instance = DeviceIdentityStore.INSTANCE;
        return DeviceIdentityStore.send(null, null, this);
    }
}
