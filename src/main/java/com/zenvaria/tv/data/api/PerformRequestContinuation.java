/*
 * Holds the suspended state of InAppYouTubeExtractor.performRequest. When resumed, invokeSuspend
 * stores the result, sets the sign bit of label and re-enters performRequest with null arguments
 * and itself. The set bit marks a resumption, so performRequest can continue from its saved state
 * instead of treating the call as new.
 */
package com.zenvaria.tv.data.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.zenvaria.tv.data.api.InAppYouTubeExtractor", f = "YouTubeExtractor.kt", l = 469, m = "performRequest")
final class PerformRequestContinuation extends ContinuationImpl {
    Object result;
    int label;
    final InAppYouTubeExtractor this$0;

    public PerformRequestContinuation(InAppYouTubeExtractor inAppYouTubeExtractor, Continuation continuation) {
        super(continuation);
        this.this$0 = inAppYouTubeExtractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.performRequest(null, null, null, null, null, this);
    }
}
