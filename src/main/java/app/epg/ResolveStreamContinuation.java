package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveStreamContinuation extends ContinuationImpl {

    public final RuleListCache owner;
    public Object value;
    public int flags;
    public Object query;
    public Object result;
    public RuleListCache repository;
    public SourceEntry2 entry;

    public ResolveStreamContinuation(RuleListCache repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so resolveInternal continues from saved state instead of
        // starting over.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.resolveInternal(null, this);
    }
}
