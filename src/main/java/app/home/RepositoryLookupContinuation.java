package app.home;

/**
 * Coroutine continuation for {@link HeroActions#onPlaybackProgress}.
 */
public final class RepositoryLookupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final HeroActions repository;
    public int label;
    public Object value;

    public RepositoryLookupContinuation(HeroActions repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit marks a resumption, so onPlaybackProgress reuses this object.
        this.label |= Integer.MIN_VALUE;
        Object repoResult = repository.onPlaybackProgress(null, this);
        return repoResult;
    }
}
