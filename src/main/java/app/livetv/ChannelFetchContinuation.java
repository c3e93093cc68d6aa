/*
 * Carries the suspended state of PlayerSessionManager.acquireScope in fields that persist between
 * suspensions, including a Mutex and the label. invokeSuspend stores the resumed result, sets
 * label's sign bit and calls acquireScope again with this object, so the suspended call resumes
 * through its owner.
 */
package app.livetv;

public final class ChannelFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long J$0;
    public PlayerSessionManager L$0;
    public Object L$1;
    public Object L$2;
    public kotlinx.coroutines.sync.Mutex Mutex;
    public Object result;
    public final PlayerSessionManager owner;
    public int label;

    public ChannelFetchContinuation(PlayerSessionManager playerSessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = playerSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.acquireScope(null, 0L, null, this);
    }
}
