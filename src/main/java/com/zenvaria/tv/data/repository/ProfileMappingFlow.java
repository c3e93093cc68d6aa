package com.zenvaria.tv.data.repository;

public final class ProfileMappingFlow implements zg.g_2 {
    final zg.g_2 upstream;

    public ProfileMappingFlow(zg.g_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        zg.h mapCollector = new ProfileMappingCollector(collector);
        Object result = this.upstream.b(mapCollector, continuation);
        // The suspension marker is passed back as is so the caller also suspends; any other result
        // becomes vf.b0_2.a.
        return result == bg.a_2.COROUTINE_SUSPENDED ? result : vf.b0_2.a;
    }
}
