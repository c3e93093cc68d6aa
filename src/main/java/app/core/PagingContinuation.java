/*
 * Carries state for AnimeIdResolver.computeEpisodeOffset: invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls computeEpisodeOffset on owner with null, 0 and
 * this object; here query is a String and page an Integer.
 */
package app.core;

public final class PagingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex flow;
    public AnimeIdResolver loader;
    public int limit;
    public String query;
    public Object result;
    public int label;
    public int offset;
    public final AnimeIdResolver owner;
    public Integer page;
    public int total;

    public PagingContinuation(AnimeIdResolver tmdbIdResolver, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        owner = tmdbIdResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.computeEpisodeOffset(null, 0, this);
    }
}
