/*
 * Continuation frame for PlaybackController2.isStillCurrent. z stores the resumed result, sets the
 * sign bit of label and re-enters isStillCurrent with 0 and this same frame.
 */
package app.livetv;

public final class RetryContinuation extends cg.c_2 {
    public PlaybackController2 controller;
    public wg.q_2 request;
    public long attempt;
    public Object result;
    public int label;
    public final PlaybackController2 this$0;

    public RetryContinuation(PlaybackController2 livePlaybackController, cg.c_2 continuation) {
        super(continuation);
        this.this$0 = livePlaybackController;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isStillCurrent(0L, this);
    }
}
