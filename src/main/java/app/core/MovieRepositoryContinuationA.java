/*
 * Keeps the state of AnimeIdResolver.loadTmdbMappings while it is suspended. Its slots hold a
 * list, a Mutex, an index and the outer resolver, which is fixed at construction.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import java.util.ArrayList;

public final class MovieRepositoryContinuationA extends ContinuationImpl {

    public AnimeIdResolver repository;
    public ArrayList items;
    public Mutex flow;
    public int index;
    public Object result;
    public int suspendState;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationA(AnimeIdResolver flow, ContinuationImpl continuation) {
        super(continuation);
        this.outer = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks the call as a resumption before this object goes back into
        // loadTmdbMappings.
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.loadTmdbMappings(0, this);
    }
}
