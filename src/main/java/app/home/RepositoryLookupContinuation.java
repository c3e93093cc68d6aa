/*
 * Keeps only the receiver, resume label and last result of a suspended
 * HeroActions.onPlaybackProgress call.
 */
package app.home;

/**
 * Coroutine continuation for {@link HeroActions#onPlaybackProgress}.
 */
public final class RepositoryLookupContinuation extends cg.c_2 {
    public final HeroActions repository;
    public int label;
    public Object value;

    public RepositoryLookupContinuation(HeroActions repository, ag.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object z(Object result) {
        this.value = result;
        // onPlaybackProgress is re-entered with null and this object after the sign bit of label
        // is set.
        this.label |= Integer.MIN_VALUE;
        Object repoResult = repository.onPlaybackProgress(null, this);
        return repoResult;
    }
}
