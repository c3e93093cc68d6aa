package app.epg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {

    public final RuleListCache owner;
    public Iterator iterator;
    public Object result;
    public int flags;
    public RuleListCache repository;

    public IteratorContinuation(RuleListCache repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so applyEnabledPlaylists continues from its saved iterator
        // state.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.applyEnabledPlaylists(null, this);
    }
}
