/*
 * Holds the state of a suspended PlaybackController2.fetch call. invokeSuspend records the resume
 * value and calls fetch again with this same object as its continuation.
 */
package app.livetv;

import concurrency.PendingResult;
import coroutines.ContinuationImpl;

public final class FetchContinuation2 extends ContinuationImpl {

    public PlaybackController2 owner;
    public PendingResult pending;
    public long result;
    public boolean forced;
    public Object savedTime;
    public int pendingResult;
    public final PlaybackController2 controller;

    public FetchContinuation2(PlaybackController2 playbackController2, ContinuationImpl continuation) {
        super(continuation);
        this.controller = playbackController2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // savedTime receives whatever value the suspension resumed with, before fetch is
        // re-entered.
        this.savedTime = obj;
        // Flag the continuation as resumed before re-entering the suspend function
        this.pendingResult |= Integer.MIN_VALUE;
        return this.controller.fetch(0L, false, this);
    }
}
