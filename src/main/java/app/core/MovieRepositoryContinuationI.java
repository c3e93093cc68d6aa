package app.core;

import cg.c_2;
import fh.d_2;

public final class MovieRepositoryContinuationI extends c_2 {

    public AnimeIdResolver repository;
    public d_2 flow;
    public int index;
    public Object result;
    public int suspendState;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationI(AnimeIdResolver flow, c_2 continuation) {
        super(continuation);
        this.outer = flow;
    }

    /**
     * Records the resumed value and flags suspendState's sign bit before re-entering hasSequel
     * with this object.
     */
    @Override
    public final Object z(Object th) {
        this.result = th;
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.hasSequel(0, this);
    }
}
