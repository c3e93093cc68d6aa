package app.cast;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultContinuation extends ContinuationImpl {
    public int flags;
    public final DlnaRendererController owner;
    public Object result;

    public ResultContinuation(DlnaRendererController dlnaRendererController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = dlnaRendererController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        // A finished value is wrapped in Result. A suspension marker is passed through
        // unwrapped so the caller can suspend. The null arguments are not used.
        Object outcome = this.owner.setMediaUri(null, null, null, null, null, this);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return app.coroutine.ResultBoxing.boxResult(outcome);
    }
}
