/*
 * Resume state for RuleListCache.applyEnabledPlaylists. z records the resumed value in result,
 * sets the sign bit of flags and re-enters owner.applyEnabledPlaylists with a null first argument
 * and this continuation.
 */
package app.epg;

import cg.c_2;
import java.util.Iterator;

public final class IteratorContinuation extends c_2 {

    public final RuleListCache owner;
    public Iterator iterator;
    public Object result;
    public int flags;
    public RuleListCache repository;

    public IteratorContinuation(RuleListCache repository, c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.applyEnabledPlaylists(null, this);
    }
}
