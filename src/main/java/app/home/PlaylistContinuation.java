/*
 * Saves the state of a suspended CacheMaintenance.chunkedMap call, including the input list,
 * counters, the per-item function and the lists of results and failures collected so far, so the
 * call can continue where it stopped.
 */
package app.home;

import java.util.ArrayList;
import java.util.List;

/**
 * Coroutine continuation for {@link CacheMaintenance#chunkedMap}.
 */
public final class PlaylistContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final CacheMaintenance source;
    public int label;
    public Object value;

    // Spilled locals from suspend points
    public List items;
    public int count;
    public int index;
    public kotlin.jvm.functions.Function2 onItem;
    public ArrayList results;
    public ArrayList failures;

    public PlaylistContinuation(CacheMaintenance source, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit in label marks a resume; chunkedMap is then re-entered with null, 0, null
        // and this object, which holds the saved values.
        this.label |= Integer.MIN_VALUE;
        Object playlistResult = source.chunkedMap(null, 0, null, this);
        return playlistResult;
    }
}
