/*
 * Same shape as LoadContinuation: z records the resumed value, sets label's sign bit and re-enters
 * PlaybackStateRefresher.fetchAndApply on source with null and this object, with L$0 holding a
 * DetailsViewModel meanwhile.
 */
package app.details;

public final class RetryContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public Object result;
    public int label;
    public final PlaybackStateRefresher source;

    public RetryContinuation(PlaybackStateRefresher playbackStateRefresher, ag.d_2 continuation) {
        super(continuation);
        this.source = playbackStateRefresher;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.fetchAndApply(null, this);
    }
}
