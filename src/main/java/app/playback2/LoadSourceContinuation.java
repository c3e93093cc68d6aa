package app.playback2;

public final class LoadSourceContinuation extends cg.c_2 {
    public final ThrottledTimeSource host;
    public ThrottledTimeSource source;
    public lg.a_2 onDone;
    public lg.a_2 onStart;
    public Object result;
    public int label;
    /**
     * The callbacks survive suspension in onStart, onReady and onDone. pollWhile is re-entered
     * with this continuation.
     */
    public lg.a_2 onReady;

    public LoadSourceContinuation(ThrottledTimeSource host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.host.pollWhile(null, null, null, this);
    }
}
