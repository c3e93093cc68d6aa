/*
 * Holds the state of ThrottledTimeSource.pollWhile across suspensions: the source and three
 * Function0 callbacks. invokeSuspend saves the resumed result, sets the sign bit of label and
 * calls pollWhile again with nulls and this frame.
 */
package app.playback2;

public final class LoadSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ThrottledTimeSource host;
    public ThrottledTimeSource source;
    public kotlin.jvm.functions.Function0 onDone;
    public kotlin.jvm.functions.Function0 onStart;
    public Object result;
    public int label;
    public kotlin.jvm.functions.Function0 onReady;

    public LoadSourceContinuation(ThrottledTimeSource host, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.host.pollWhile(null, null, null, this);
    }
}
