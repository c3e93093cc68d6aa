package app.livetv;

import app.core.ResultBox;
import app.coroutine.BaseContinuation;
import app.coroutine.context.Continuation;
import app.intrinsics.CoroutineSingletons;

/**
 * Continuation frame for awaitResult. result holds the value it was resumed with.
 */
public final class SuspendContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public SuspendContinuation(final Continuation continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        result = obj;
        // Marks the continuation as resumed.
        label |= Integer.MIN_VALUE;
        Object check = LivePlaybackHelper.awaitResult(null, this);

        Object value;
        // The suspend marker is returned unwrapped so callers can detect suspension. Any finished
        // value is wrapped in a ResultBox.
        if (check == CoroutineSingletons.COROUTINE_SUSPENDED) {
            value = check;
        } else {
            value = new ResultBox(check);
        }

        return value;
    }
}
