/*
 * Holds the state of ThrottledTimeSource.throttle across suspensions. invokeSuspend saves the
 * resumed result, sets the sign bit of label and re-enters throttle with this frame.
 */
package app.playback2;

public final class PlaybackStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ThrottledTimeSource source;
    public Object result;
    public int label;
    public final ThrottledTimeSource stateMachine;

    public PlaybackStateContinuation(ThrottledTimeSource stateMachine, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.stateMachine.throttle(this);
    }
}
