/*
 * Keeps the suspended state of PlaylistEntryCollector.emit, with one saved object in L$0; on
 * resume it records the result, sets label's sign bit and calls emit again with null for the value
 * and itself as the continuation.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaylistCollectContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final PlaylistEntryCollector this$0;

    public PlaylistCollectContinuation(PlaylistEntryCollector playlistEntryCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = playlistEntryCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
