/*
 * Stores the value a suspended syncReportsChange call resumes with and sets the sign bit of flags
 * to mark the resume. It then calls back into the same repository with this continuation.
 */
package app.epg;

import cg.c_2;

public final class HandleContinuation extends c_2 {

    public final RuleListCache repository;
    public Object value;
    public int flags;

    public HandleContinuation(RuleListCache repository, c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.value = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.repository.syncReportsChange(null, this);
    }
}
