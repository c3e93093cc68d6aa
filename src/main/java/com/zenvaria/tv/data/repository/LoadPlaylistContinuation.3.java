package com.zenvaria.tv.data.repository;

/**
 * Resume state for loadPlaylist, with two saved objects. Each resume sets the sign bit of label.
 */
public final class LoadPlaylistContinuation extends cg.c_2 {
    Object result;
    final IptvRepository repository;
    int label;
    Object L$0;
    Object L$1;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPlaylist(null, this);
    }

    public LoadPlaylistContinuation(IptvRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
