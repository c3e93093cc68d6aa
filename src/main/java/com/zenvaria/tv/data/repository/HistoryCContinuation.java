/*
 * Kotlin continuation that lets TraktRepository.getLastSyncTime pause and continue; each
 * invokeSuspend call re-enters that method.
 */
package com.zenvaria.tv.data.repository;

public final class HistoryCContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final TraktRepository repository;
    int label;
    Object spill0;

    public HistoryCContinuation(TraktRepository traktRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 on label follows the Kotlin state-machine convention that tells the re-entered
        // method this is a resume, not a first call.
        this.label |= Integer.MIN_VALUE;
        // getLastSyncTime takes only this continuation; result holds the value handed in through
        // invokeSuspend.
        return this.repository.getLastSyncTime(this);
    }
}
