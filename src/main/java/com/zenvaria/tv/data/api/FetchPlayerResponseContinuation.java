/*
 * Holds the suspended state of InAppYouTubeExtractor.fetchPlayerResponse: saved object locals, the
 * resume label and the last result. When the coroutine is resumed, it stores the result and calls
 * that method again, which then continues from the saved label.
 */
package com.zenvaria.tv.data.api;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.zenvaria.tv.data.api.InAppYouTubeExtractor", f = "YouTubeExtractor.kt", l = 448, m = "fetchPlayerResponse")
final class FetchPlayerResponseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * L$0 and L$1 keep the object references that must survive the suspension point.
     */
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final InAppYouTubeExtractor this$0;

    public FetchPlayerResponseContinuation(InAppYouTubeExtractor inAppYouTubeExtractor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = inAppYouTubeExtractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so fetchPlayerResponse reuses this
        // object instead of creating a new frame; the remaining bits still hold the state.
        this.label |= Integer.MIN_VALUE;
        return InAppYouTubeExtractor.fetchPlayerResponse(this.this$0, null, null, null, null, this);
    }
}
