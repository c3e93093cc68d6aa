/*
 * Suspension frame for AnimeIdResolver.resolveAbsoluteEpisode. It keeps that method's locals and a
 * state label while the coroutine is suspended, then calls the method again with itself when the
 * coroutine resumes.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ChunkContinuation extends ContinuationImpl {
    /**
     * Integer locals kept across suspension points; resolveAbsoluteEpisode decides what each one
     * holds.
     */
    public int savedIndex, savedCount, savedOffset, savedTotal, savedStart, savedEnd;
    public String savedString;
    public Mutex savedFlow;
    public AnimeIdResolver savedOwner;
    public Object result;
    public int label;
    public final AnimeIdResolver owner;
    public ChunkContinuation(final AnimeIdResolver owner, ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.resolveAbsoluteEpisode(0, 0, 0, this);
    }
}
