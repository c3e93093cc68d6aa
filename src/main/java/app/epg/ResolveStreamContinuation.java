package app.epg;

import cg.c_2;

public final class ResolveStreamContinuation extends c_2 {

    public final RuleListCache owner;
    public Object value;
    public int flags;
    public Object query;
    public Object result;
    public RuleListCache repository;
    public SourceEntry2 entry;

    public ResolveStreamContinuation(RuleListCache repository, c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object z(Object obj) {
        this.value = obj;
        // The sign bit marks a resume, so syncPlaylist continues from saved state instead of
        // starting over.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.syncPlaylist(null, this);
    }
}
