package app.sync3;

import android.content.Context;

/**
 * context, timeout, request, scratch and collector carry send's locals across a suspension.
 */
public final class SendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public Long timeout;
    public a5.m_2 request;
    public Object scratch;
    public kotlinx.coroutines.sync.Mutex collector;
    public Object result;
    public int label;

    public SendContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        DeviceIdentityStore instance = DeviceIdentityStore.INSTANCE;
        // The sign bit set above makes send resume from its saved label. The null arguments are
        // not used then.
        return DeviceIdentityStore.send(null, null, this);
    }
}
