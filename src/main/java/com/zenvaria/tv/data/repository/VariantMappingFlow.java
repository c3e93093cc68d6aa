/*
 * Implements zg.g_2 through b: wraps the given collector in a VariantMappingCollector holding the
 * StreamRepository, hands it to upstream.b, and returns COROUTINE_SUSPENDED unchanged, otherwise
 * vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

public final class VariantMappingFlow implements zg.g_2 {
    final zg.g_2 upstream;
    final StreamRepository streamRepository;

    public VariantMappingFlow(zg.g_2 upstream, StreamRepository streamRepository) {
        this.upstream = upstream;
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        zg.h mapCollector = new VariantMappingCollector(collector, this.streamRepository);
        Object result = this.upstream.b(mapCollector, continuation);
        return result == bg.a_2.COROUTINE_SUSPENDED ? result : vf.b0_2.a;
    }
}
