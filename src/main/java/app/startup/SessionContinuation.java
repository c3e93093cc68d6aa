/*
 * Resume record for MainActivityCollector.requestChannelBrowsable: invokeSuspend keeps p in
 * owner$result, sets the sign bit of owner$label, and calls requestChannelBrowsable with null and
 * itself on repository.
 */
package app.startup;

public final class SessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MainActivityCollector owner;
    public Long last;
    public Object owner$result;
    public int owner$label;

    public SessionContinuation(MainActivityCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.repository = collector;
    }

    @Override
    public final Object invokeSuspend(Object p) {
        this.owner$result = p;
        // Only the top bit changes, so a label of 1 reads 0x80000001 afterwards.
        this.owner$label |= Integer.MIN_VALUE;
        return this.repository.requestChannelBrowsable(null, this);
    }

    public final MainActivityCollector repository;

}
