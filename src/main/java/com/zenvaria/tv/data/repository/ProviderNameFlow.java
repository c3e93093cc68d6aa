package com.zenvaria.tv.data.repository;

public final class ProviderNameFlow implements zg.g_2 {
    final zg.g_2 upstream;
    final ProfileManager profileManager;

    public ProviderNameFlow(zg.g_2 upstream, ProfileManager profileManager) {
        this.upstream = upstream;
        this.profileManager = profileManager;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        // A new collector is built for each collection, each sharing the same profileManager.
        zg.h mapCollector = new ProviderNameCollector(collector, this.profileManager);
        Object result = this.upstream.b(mapCollector, continuation);
        return result == bg.a_2.COROUTINE_SUSPENDED ? result : vf.b0_2.a;
    }
}
