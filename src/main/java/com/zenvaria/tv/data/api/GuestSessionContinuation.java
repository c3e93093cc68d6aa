/*
 * Holds the suspended state of InAppYouTubeExtractor.guestSession across its suspension points,
 * including a long local. On resumption it records the result and calls guestSession again, which
 * continues from the saved label.
 */
package com.zenvaria.tv.data.api;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.zenvaria.tv.data.api.InAppYouTubeExtractor", f = "YouTubeExtractor.kt", l = {777, 349}, m = "guestSession")
final class GuestSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // J$0 keeps a long local alive across suspension, next to the two object slots.
    long J$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final InAppYouTubeExtractor this$0;

    public GuestSessionContinuation(InAppYouTubeExtractor inAppYouTubeExtractor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = inAppYouTubeExtractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption so guestSession reuses this frame; the low bits of label
        // choose which suspension point to continue after.
        this.label |= Integer.MIN_VALUE;
        return InAppYouTubeExtractor.guestSession(this.this$0, this);
    }
}
