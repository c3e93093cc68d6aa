/*
 * Suspension record for AuthenticatedState.load. It holds the loader, a pending loader, an update
 * page, two ints and the resumed result.
 */
package app.home;

import app.update.UpdateAvailable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {
    public final AuthenticatedState loader;
    public AuthenticatedState pendingLoader;
    public int state;
    public Object result;
    public UpdateAvailable page;
    public int label;

    public LoadContinuation2(AuthenticatedState loader, Continuation continuation) {
        super(continuation);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        label |= Integer.MIN_VALUE;
        // Only label is marked here; state is left as it is. load is re-entered with a null first
        // argument and this record.
        return loader.load(null, this);
    }
}
