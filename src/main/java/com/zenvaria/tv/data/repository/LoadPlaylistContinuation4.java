/*
 * Frame of the three-argument IptvRepository.loadPlaylist, separate from the two-argument
 * overload's frame: L$0 to L$2 keep its locals, label holds its resume point and result holds the
 * awaited value.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadPlaylistContinuation4 extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadPlaylistContinuation4(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so this overload reuses the frame and continues from its
        // saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPlaylist(null, null, this);
    }
}
