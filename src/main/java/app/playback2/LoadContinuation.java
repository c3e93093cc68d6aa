/*
 * Suspended-call state for PlaybackCacheHolder.awaitDownloadStop. On resumption it saves the value
 * it is resumed with and calls that method again with itself, so the method can read label and
 * result to continue where it left off.
 */
package app.playback2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    /**
     * The holder whose awaitDownloadStop is re-entered. It is fixed at construction.
     */
    public final PlaybackCacheHolder owner;
    public Object result;

    public LoadContinuation(PlaybackCacheHolder playbackCacheHolder, ContinuationImpl continuation) {
        super(continuation);
        this.owner = playbackCacheHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitDownloadStop(this);
    }
}
