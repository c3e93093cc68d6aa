/*
 * Carries state for AnimeIdResolver.ensureEpisodeCounts between calls: invokeSuspend records the
 * result passed in, sets the sign bit of label, and calls ensureEpisodeCounts on owner again with
 * three zero arguments and this object; owner is fixed at construction.
 */
package app.core;

public final class PagedListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex flow;
    public AnimeIdResolver loader;
    public int limit;
    public Object page;
    public Object query;
    public Object result;
    public int label;
    public int offset;
    public final AnimeIdResolver owner;
    public int total;

    public PagedListContinuation(AnimeIdResolver tmdbIdResolver, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        owner = tmdbIdResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.ensureEpisodeCounts(0, 0, 0, this);
    }
}
