/*
 * Keeps two object slots and a label for a paused StreamRepository.refreshStreams call.
 * invokeSuspend stores the result and calls the static form with the owning repository and this
 * frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshStreamsContinuation2 extends ContinuationImpl {
    Object objectState1;
    Object objectState0;
    Object result;
    int label;

    final StreamRepository this$0;

    public RefreshStreamsContinuation2(StreamRepository streamRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = streamRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed through the sign bit. The other label bits are kept.
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.refreshStreams(this.this$0, this);
    }
}
