/*
 * Holds the suspended state of InAppYouTubeExtractor.newMethodResult. When the coroutine resumes,
 * it stores the result and calls that method again so it can continue from its saved label.
 */
package com.zenvaria.tv.data.api;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.zenvaria.tv.data.api.InAppYouTubeExtractor", f = "YouTubeExtractor.kt", l = 301, m = "newMethodResult")
final class NewMethodResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * L$0 and L$1 keep the object locals that newMethodResult needs after it resumes.
     */
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final InAppYouTubeExtractor this$0;

    public NewMethodResultContinuation(InAppYouTubeExtractor inAppYouTubeExtractor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = inAppYouTubeExtractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells newMethodResult to reuse this continuation rather than wrap a new
        // one.
        this.label |= Integer.MIN_VALUE;
        return InAppYouTubeExtractor.newMethodResult(this.this$0, null, this);
    }
}
