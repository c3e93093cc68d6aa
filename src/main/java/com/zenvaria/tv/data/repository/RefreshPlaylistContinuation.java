/*
 * State of a suspended IptvRepository.refreshPlaylist call, with three saved objects in L$0
 * through L$2.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for IptvRepository.refreshPlaylist. */
public final class RefreshPlaylistContinuation extends cg.c_2 {
    final IptvRepository repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;

    public RefreshPlaylistContinuation(IptvRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters refreshPlaylist with this object, whose label sign bit marks a resumption.
        return repository.refreshPlaylist(null, null, this);
    }
}
