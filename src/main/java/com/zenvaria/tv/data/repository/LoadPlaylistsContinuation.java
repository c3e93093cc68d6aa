/*
 * Continuation for IptvRepository.loadPlaylists: invokeSuspend saves the resumed result, sets the
 * top bit of label and calls loadPlaylists again with this object.
 */
package com.zenvaria.tv.data.repository;

import app.coroutine.context.Continuation;
import app.coroutine.impl.ContinuationImpl;

public final class LoadPlaylistsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadPlaylistsContinuation(IptvRepository repository, Continuation completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this$0.loadPlaylists(this);
    }
}
