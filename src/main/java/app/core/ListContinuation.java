/*
 * Suspension frame for AnimeIdResolver.findEpisodeAcross. It keeps the list, its iterator, the
 * current SeasonSegment and integer counters while suspended, so the loop over segments can resume
 * where it stopped.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListContinuation extends ContinuationImpl {
    public List savedList;
    public int savedIndex, savedLimit, savedCount;
    public Iterator savedIterator;
    public SeasonSegment savedItem;
    public AnimeIdResolver savedOwner;

    public Object result;
    public int label;
    public final AnimeIdResolver owner;

    public ListContinuation(final AnimeIdResolver owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame.
        this.label |= Integer.MIN_VALUE;
        return owner.findEpisodeAcross(null, 0, this);
    }
}
