/*
 * Suspended state of TraktRepository.preloadProfile, holding one int in I$0 and three objects in
 * L$0 to L$2; each resume saves the result, sets label's top bit and calls preloadProfile with
 * null and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreloadProfileContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final TraktRepository this$0;

    public PreloadProfileContinuation(TraktRepository traktRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = traktRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.preloadProfile(null, this);
    }
}
