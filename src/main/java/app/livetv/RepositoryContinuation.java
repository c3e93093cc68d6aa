/*
 * Resume point that stores the incoming result and calls CollectionUtils.loadPlaybackInfo again
 * with itself as the last argument.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.StreamKey;

/** Continuation of {@code CollectionUtils.loadPlaybackInfo}. */
public final class RepositoryContinuation extends cg.c_2 {
    // Values kept across suspension points.
    public StreamKey repository;
    public lg.a_2 collector;
    public EnrichedChannel provider;
    public PlaybackSourceGroup group;
    public PlaybackSourceGroup groupHolder;
    public Object result;
    public int resumeState;
    public RepositoryContinuation(ag.d_2 cont) { super(cont); }
    /**
     * Sets the top bit of resumeState before re-entry; the other arguments are null or 0L.
     */
    @Override public final Object z(Object result) { this.result = result; this.resumeState |= Integer.MIN_VALUE; return CollectionUtils.loadPlaybackInfo(null, null, null, 0L, null, this); }
}
