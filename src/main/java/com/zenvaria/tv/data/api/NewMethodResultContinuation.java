package com.zenvaria.tv.data.api;

@cg.e_2(c = "com.zenvaria.tv.data.api.InAppYouTubeExtractor", f = "YouTubeExtractor.kt", l = 301, m = "newMethodResult")
final class NewMethodResultContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final InAppYouTubeExtractor this$0;

    public NewMethodResultContinuation(InAppYouTubeExtractor inAppYouTubeExtractor, ag.d_2<? super NewMethodResultContinuation> continuation) {
        super(continuation);
        this.this$0 = inAppYouTubeExtractor;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resumption of newMethodResult; its saved state is this
        // object, passed last.
        this.label |= Integer.MIN_VALUE;
        return InAppYouTubeExtractor.newMethodResult(this.this$0, null, this);
    }
}
