package app.livetv;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Continuation frame for awaitResult. result holds the value it was resumed with.
 */
public final class SuspendContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public SuspendContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        result = $result;
        // Marks the continuation as resumed.
        label |= Integer.MIN_VALUE;
        Object check = LivePlaybackHelper.awaitResult(null, this);

        Object value;
        // The suspend marker is returned unwrapped so callers can detect suspension. Any finished
        // value is wrapped in a Result.
        if (check == CoroutineSingletons.COROUTINE_SUSPENDED) {
            value = check;
        } else {
            value = app.coroutine.ResultBoxing.boxResult(check);
        }

        return value;
    }
}
