/*
 * When b is called with a FlightGuard, it builds a StreamCollectionContinuation from the guard's
 * state, a ReceiverDispatchFunction bound to the guard's setClosed(Z)V, and all twelve fields the
 * constructor stored. That object is wrapped by zg.c_2 with ag.j.p, -2 and 1, passed to zg.u0_2.e
 * with -1, and the outcome is returned.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;

import java.util.List;

public final class FetchSourcesFunction
implements lg.d_2 {
    public final StreamRepository repository;
    public final String query;
    public final int offset;
    public final int limit;
    public final Integer season;
    public final Integer episode;
    public final List genres;
    public final String sortOrder;
    public final String mediaType;
    public final boolean forceRefresh;
    public final String imdbId;
    public final PlaybackMediaIdentity profile;

    public FetchSourcesFunction(StreamRepository streamRepository, String string, int n, int n2, Integer n3, Integer n4, List list, String string2, String string3, boolean bl, String string4, PlaybackMediaIdentity playbackMediaIdentity) {
        this.repository = streamRepository;
        this.query = string;
        this.offset = n;
        this.limit = n2;
        this.season = n3;
        this.episode = n4;
        this.genres = list;
        this.sortOrder = string2;
        this.mediaType = string3;
        this.forceRefresh = bl;
        this.imdbId = string4;
        this.profile = playbackMediaIdentity;
    }

    @Override
    public final Object b(Object object) {
        // The argument must be a FlightGuard, otherwise the cast throws ClassCastException.
        FlightGuard guard = (FlightGuard) object;
        zg.f1_2 state = guard.getState();
        ReceiverDispatchFunction closer = new ReceiverDispatchFunction(1, guard, FlightGuard.class, "setClosed", "setClosed(Z)V", 0, 15);
        StreamRepository streamRepository = this.repository;
        // getClass() throws NullPointerException here if the repository is null, before anything
        // is built.
        streamRepository.getClass();
        StreamCollectionContinuation collection = new StreamCollectionContinuation(streamRepository, this.profile, this.imdbId, this.season, this.query, this.episode, this.mediaType, this.offset, this.limit, this.genres, this.sortOrder, this.forceRefresh, state, closer, null);
        return zg.u0_2.e(new zg.c_2(collection, ag.j.p, -2, 1), -1);
    }
}
