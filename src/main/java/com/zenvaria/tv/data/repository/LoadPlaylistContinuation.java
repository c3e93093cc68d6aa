/*
 * Holds the resume value, label and one saved slot for IptvRepository.loadPlaylist, and re-enters
 * it with itself when resumed.
 */
package com.zenvaria.tv.data.repository;

import continuations.BaseContinuationImpl;

public final class LoadPlaylistContinuation extends BaseContinuationImpl {
    final IptvRepository owner;
    Object result;
    int label;
    Object saved0;

    public LoadPlaylistContinuation(IptvRepository owner, BaseContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit leaves the resume point in the low bits; loadPlaylist takes no
        // argument other than this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPlaylist(this);
    }
}
