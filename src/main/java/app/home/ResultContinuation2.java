/*
 * Holds the suspended state of GuideSettingsCollector.emit. On resume it stores the result, sets
 * the top bit of state and re-enters emit with this continuation.
 */
package app.home;

public final class ResultContinuation2 extends cg.c_2 {
    public Object result;
    public int state;
    public final GuideSettingsCollector this$0;

    public ResultContinuation2(final GuideSettingsCollector this$0, final ag.d_2 continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
