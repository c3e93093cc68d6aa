/*
 * Keeps the paused state of SyncRepository2.loadEpisodes: three saved objects, the resume point in
 * label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class LoadEpisodesContinuation extends cg.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ SyncRepository2 this$0;

    public LoadEpisodesContinuation(SyncRepository2 syncRepository2, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncRepository2;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume, so loadEpisodes continues from label with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadEpisodes(null, null, this);
    }
}
