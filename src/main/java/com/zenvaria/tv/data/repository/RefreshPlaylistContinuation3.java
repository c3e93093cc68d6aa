/*
 * Saves four object slots, one flag and a label for the refreshPlaylist form that takes a value
 * and a boolean. invokeSuspend records the result and re-enters it with this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshPlaylistContinuation3 extends ContinuationImpl {
    Object objectState1;
    Object objectState0;
    Object result;
    Object objectState2;
    boolean booleanState;
    Object objectState3;
    int label;

    final IptvRepository this$0;

    public RefreshPlaylistContinuation3(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, which flags this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshPlaylist(null, false, this);
    }
}
