package com.zenvaria.tv.data.repository;

public final class VariantMappingFlow implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow upstream;
    final StreamRepository streamRepository;

    public VariantMappingFlow(kotlinx.coroutines.flow.Flow upstream, StreamRepository streamRepository) {
        this.upstream = upstream;
        this.streamRepository = streamRepository;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // Each collection builds a fresh collector holding the same streamRepository; the upstream
        // flow is collected through it.
        kotlinx.coroutines.flow.FlowCollector mapCollector = new VariantMappingCollector(collector, this.streamRepository);
        Object result = this.upstream.collect(mapCollector, continuation);
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
