/*
 * Saved state of IptvRepository.loadPlaylist: one object slot, a label and the result. z records
 * the resume value, sets label's sign bit and calls loadPlaylist, passing only itself.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class LoadPlaylistContinuation extends c_2 {
    Object L$0;
    int label;
    Object result;
    final IptvRepository this$0;

    public LoadPlaylistContinuation(IptvRepository iptvRepository, c_2 completion) {
        super(completion);
        this.this$0 = iptvRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPlaylist(this);
    }
}
