/*
 * Keeps the paused state of SyncRepository2.syncPlaylist: one saved int, five saved objects, the
 * resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class SyncPlaylistContinuation extends cg.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final /* synthetic */ SyncRepository2 this$0;

    public SyncPlaylistContinuation(SyncRepository2 repository2, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so syncPlaylist reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncPlaylist(0, null, null, null, this);
    }
}
