/*
 * Keeps the state of AnimeIdResolver.resolveKitsuId across suspension. It has four Object slots
 * and three Integer season slots for values held across the pause.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MovieRepositoryContinuationK extends ContinuationImpl {

    public Object first;
    public Integer seasonA;
    public Object second;
    public Object third;
    public Object fourth;
    public Integer seasonB;
    public Integer seasonC;

    public int suspendState;

    public Object input;
    public final AnimeIdResolver outer;

    public MovieRepositoryContinuationK(AnimeIdResolver fetchEpisodeCount, ContinuationImpl continuation) {
        super(continuation);
        this.outer = fetchEpisodeCount;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Unlike its sibling holders, this one stores the resume value in input. It then sets the
        // top bit and re-enters resolveKitsuId with null and false placeholders plus this object.
        this.suspendState |= Integer.MIN_VALUE;
        return this.outer.resolveKitsuId(null, null, null, null, null, null, false, this);
    }
}
