package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption frame for the activity's emit; emit reads the flagged label to continue.
 */
public final class RequestContinuation extends ContinuationImpl {
    public MediaDetailsActivity L$0;
    public Object result;
    public int label;
    public final MediaDetailsActivity this$0;

    public RequestContinuation(MediaDetailsActivity mediaDetailsActivity, Continuation continuation) {
        super(continuation);
        this.this$0 = mediaDetailsActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit treats the call as a resume and ignores the null value.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
