/*
 * Resume state for DeviceIdentityStore.connect, keeping stage, context, request and startTime
 * across a suspension. invokeSuspend stores the resumed value, sets label's sign bit without
 * touching its low bits, and re-enters connect on owner with null and itself.
 */
package app.sync3;

import android.content.Context;

public final class ConnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DeviceIdentityStore stage;
    public Context context;
    public DeviceIdentityException request;
    public long startTime;
    public Object result;
    public int label;
    public final DeviceIdentityStore owner;

    public ConnectContinuation(DeviceIdentityStore deviceIdentityStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceIdentityStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.connect(null, this);
    }
}
