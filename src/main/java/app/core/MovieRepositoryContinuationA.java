package app.core;

import cg.c_2;
import fh.d_2;
import java.util.ArrayList;

public final class MovieRepositoryContinuationA extends c_2 {

    public AnimeIdResolver repository;
    public ArrayList items;
    public d_2 flow;
    public int index;
    public Object result;
    public int suspendState;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationA(AnimeIdResolver flow, c_2 continuation) {
        super(continuation);
        this.outer = flow;
    }

    /**
     * Stores the resumed value and sets the sign bit of suspendState before re-entering
     * loadTmdbMappings with this object, so the call sees both.
     */
    @Override
    public final Object z(Object th) {
        this.result = th;
        this.suspendState |= Integer.MIN_VALUE;
        return AnimeIdResolver.loadTmdbMappings(this.outer, 0, this);
    }
}
