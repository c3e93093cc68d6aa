package app.livetv;

import app.sync.ChannelSnapshot;
import java.util.List;

/** Continuation of {@code ChannelListRefresher.loadChannels}. */
public final class PagingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // Values kept across suspension points.
    public androidx.compose.runtime.ProduceStateScope stateHolder;
    public List items;
    public ChannelSnapshot source;
    public boolean loaded;
    public Object result;
    public int resumeState;
    public PagingContinuation(kotlin.coroutines.Continuation cont) { super(cont); }
    /**
     * Keeps the resumed value, sets the sign bit of resumeState, and re-enters loadChannels with
     * this object as its only non-null argument.
     */
    @Override public final Object invokeSuspend(Object result) { this.result = result; this.resumeState |= Integer.MIN_VALUE; return ChannelListRefresher.loadChannels(null, null, false, false, null, null, null, this); }
}
