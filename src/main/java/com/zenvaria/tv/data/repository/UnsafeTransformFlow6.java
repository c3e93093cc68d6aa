/*
 * Wraps an upstream zg.g_2: b passes the upstream's b a PlaylistEntryCollector built from the
 * caller's collector and the IptvRepository.
 */
package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow6 implements zg.g_2 {

    final zg.g_2 upstream;
    final IptvRepository repository;

    public UnsafeTransformFlow6(zg.g_2 upstreamFlow, IptvRepository iptvRepository) {
        this.upstream = upstreamFlow;
        this.repository = iptvRepository;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        Object collect = this.upstream.b(new PlaylistEntryCollector(collector, this.repository), continuation);
        // A COROUTINE_SUSPENDED result is returned unchanged; any other result is replaced with
        // vf.b0_2.a.
        if (collect == bg.a_2.COROUTINE_SUSPENDED) {
            return collect;
        }
        return vf.b0_2.a;
    }
}
