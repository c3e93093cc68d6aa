package app.core;

import cg.c_2;

public final class MovieRepositoryContinuationK extends c_2 {

    public Object first;
    public Integer seasonA;
    public Object second;
    public Object third;
    public Object fourth;
    public Integer seasonB;
    public Integer seasonC;

    public int suspendState;

    public Object input;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationK(AnimeIdResolver fetchEpisodeCount, c_2 continuation) {
        super(continuation);
        this.outer = fetchEpisodeCount;
    }

    /**
     * Records the value in input and sets suspendState's sign bit, then re-enters resolveKitsuId
     * with this object. Both are set first so the call sees them.
     */
    @Override
    public final Object z(Object obj) {
        this.input = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.resolveKitsuId(null, null, null, null, null, null, false, this);
    }
}
