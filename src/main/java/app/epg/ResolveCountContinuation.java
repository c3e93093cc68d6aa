/*
 * Resume state for RuleListCache.refreshAfterDelay. z saves the resumed value in result, sets the
 * sign bit of flags and re-enters the method through owner, with null and 0L as its first two
 * arguments.
 */
package app.epg;

import cg.c_2;

public final class ResolveCountContinuation extends c_2 {

    public final RuleListCache owner;
    public String query;
    public Object result;
    public int flags;
    public RuleListCache repository;

    public ResolveCountContinuation(RuleListCache repository, c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.refreshAfterDelay(null, 0L, this);
    }
}
