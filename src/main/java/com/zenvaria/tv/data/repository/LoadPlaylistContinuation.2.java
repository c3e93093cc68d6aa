package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of loadPlaylist, with one object slot and a label.
 */
public final class LoadPlaylistContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadPlaylistContinuation(IptvRepository iptvRepository, ContinuationImpl completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells loadPlaylist it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPlaylist(this);
    }
}
