/*
 * Keeps four object locals and a label for a paused refreshPlaylist call. invokeSuspend reaches
 * the static form with the owning repository and this frame.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshPlaylistContinuation2 extends ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    int label;
    Object result;
    final IptvRepository owner;

    public RefreshPlaylistContinuation2(IptvRepository iptvRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = iptvRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption and leaves the label's lower bits, which hold where the
        // call paused, untouched.
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.refreshPlaylist(this.owner, null, this);
    }
}
