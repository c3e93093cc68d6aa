/*
 * Kotlin continuation for ContinueWatchingRepository.refreshContinueWatching: invokeSuspend stores
 * the resumed value and re-enters that suspend function with this object.
 */
package com.zenvaria.tv.data.repository;

public final class ChannelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ContinueWatchingRepository repository;
    Object result;
    int label;

    public ChannelContinuation(ContinueWatchingRepository continueWatchingRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = continueWatchingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 of label, as Kotlin suspend-function state machines expect, marks this
        // object as being resumed rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refreshContinueWatching(this);
    }
}
