package com.zenvaria.tv.data.repository;

public final class UnsafeTransformCollector implements zg.g_2 {
    final zg.g_2 upstream;

    public UnsafeTransformCollector(zg.o0_2 source) {
        this.upstream = source;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        Object b = this.upstream.b(new IdMappingCollector(collector), continuation);
        // A suspension marker is passed through as is; any other outcome is replaced by vf.b0_2.a.
        return b == bg.a_2.COROUTINE_SUSPENDED ? b : vf.b0_2.a;
    }
}
