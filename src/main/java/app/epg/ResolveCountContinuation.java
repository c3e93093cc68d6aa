package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveCountContinuation extends ContinuationImpl {

    public final RuleListCache owner;
    public String query;
    public Object result;
    public int flags;
    public RuleListCache repository;

    public ResolveCountContinuation(RuleListCache repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so refreshAfterDelay uses its saved state rather than these
        // arguments.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.refreshAfterDelay(null, 0L, this);
    }
}
