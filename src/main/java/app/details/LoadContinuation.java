/*
 * Resume state for PlaybackStateRefresher.fetchAndApply: z stores the resumed value, sets label's
 * sign bit and re-enters fetchAndApply on source with a null first argument and this object, while
 * L$0 keeps a DetailsViewModel across suspension.
 */
package app.details;

public final class LoadContinuation extends cg.c_2 {
    public DetailsViewModel L$0;
    public Object result;
    public int label;
    public final PlaybackStateRefresher source;

    public LoadContinuation(PlaybackStateRefresher playbackStateRefresher, ag.d_2 continuation) {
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
