/*
 * Continuation for CastManager.sendToCast that holds the owner, the Cast session and a
 * CompletableDeferred across a suspension. On resume it records the result, sets the sign bit of
 * flags and calls sendToCast again with itself in place of the null arguments.
 */
package app.cast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import com.google.android.gms.cast.framework.CastSession;

public final class UpdateContinuation extends ContinuationImpl {
    public int flags;
    public CastManager owner;
    public CastSession client;
    public CompletableDeferred session;
    public Object result;

    public UpdateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        CastManager connectionHub = CastManager.instance;
        return CastManager.sendToCast(null, null, null, null, this);
    }
}
