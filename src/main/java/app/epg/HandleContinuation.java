package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {

    public final RuleListCache repository;
    public Object value;
    public int flags;

    public HandleContinuation(RuleListCache repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so syncReportsChange continues from saved state.
        this.flags |= Integer.MIN_VALUE;
        return this.repository.syncReportsChange(null, this);
    }
}
