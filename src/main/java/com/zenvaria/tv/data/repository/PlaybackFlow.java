/*
 * Routes collection of a zg.o0_2 upstream through a ProviderMatchFlowCollector that wraps the
 * downstream collector and the WatchSyncRepository. Results other than the suspended marker become
 * vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

public final class PlaybackFlow implements zg.g_2 {
    final zg.g_2 upstream;
    final WatchSyncRepository repository;

    public PlaybackFlow(zg.o0_2 upstream, WatchSyncRepository repository) {
        this.upstream = upstream;
        this.repository = repository;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        Object result = upstream.b(new ProviderMatchFlowCollector(collector, repository), continuation);
        return result == bg.a_2.COROUTINE_SUSPENDED ? result : vf.b0_2.a;
    }
}
