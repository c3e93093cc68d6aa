/*
 * Resume point that stores the incoming result and calls loadChannels again with itself as the
 * last argument.
 */
package app.livetv;

import app.sync.ChannelSnapshot;
import java.util.List;

/** Continuation of {@code ChannelListRefresher.loadChannels}. */
public final class PagingContinuation extends cg.c_2 {
    // Values kept across suspension points.
    public q0.g1_2 stateHolder;
    public List items;
    public ChannelSnapshot source;
    public boolean loaded;
    public Object result;
    public int resumeState;
    public PagingContinuation(ag.d_2 cont) { super(cont); }
    /**
     * Sets the top bit of resumeState before re-entry; every other argument is null or false.
     */
    @Override public final Object z(Object result) { this.result = result; this.resumeState |= Integer.MIN_VALUE; return ChannelListRefresher.loadChannels(null, null, false, false, null, null, null, this); }
}
