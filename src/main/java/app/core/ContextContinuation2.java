/*
 * Suspension frame for DeviceModeUtils.resolveAndStoreDeviceMode. It holds the context and name
 * kept across a suspension and re-enters that method on resume.
 */
package app.core;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation2 extends ContinuationImpl {

    public Context context;
    public Object result;
    public String savedName;
    public int label;

    public ContextContinuation2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame rather than a new one.
        this.label |= Integer.MIN_VALUE;
        return DeviceModeUtils.resolveAndStoreDeviceMode(null, null, this);
    }
}
