/*
 * Suspension frame for MediaDetailsActivity.emit that saves the activity across a suspension. On
 * resumption it marks label with the sign bit and re-enters emit with this object.
 */
package app.home;

import app.coroutine.context.d_2;
import cg.c_2;

public final class RequestContinuation extends c_2 {
    public MediaDetailsActivity L$0;
    public Object result;
    public int label;
    public final MediaDetailsActivity this$0;

    public RequestContinuation(MediaDetailsActivity mediaDetailsActivity, d_2 continuation) {
        super(continuation);
        this.this$0 = mediaDetailsActivity;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
