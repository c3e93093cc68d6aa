/*
 * Keeps the state of AnimeIdResolver.hasSequel across suspension, with slots for a Mutex and an
 * index. The resolver to resume is fixed at construction.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class MovieRepositoryContinuationI extends ContinuationImpl {

    public AnimeIdResolver repository;
    public Mutex flow;
    public int index;
    public Object result;
    public int suspendState;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationI(AnimeIdResolver flow, ContinuationImpl continuation) {
        super(continuation);
        this.outer = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resume, so the call into hasSequel carries this object and the
        // stored result.
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.hasSequel(0, this);
    }
}
