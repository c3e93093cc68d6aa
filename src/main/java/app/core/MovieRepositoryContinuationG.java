/*
 * Keeps the state of AnimeIdResolver.fetchEpisodeCount across suspension, with slots for an input
 * value, a Mutex and an index. The resolver to resume is fixed at construction.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class MovieRepositoryContinuationG extends ContinuationImpl {

    public AnimeIdResolver repository;
    public Object input;
    public Mutex flow;
    public int index;
    public Object result;
    public int suspendState;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationG(AnimeIdResolver flow, ContinuationImpl continuation) {
        super(continuation);
        this.outer = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resume, so fetchEpisodeCount continues with this object rather than
        // starting over.
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.fetchEpisodeCount(0, this);
    }
}
