package com.zenvaria.tv.data.repository;

public final class ProfileMappingFlow implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow upstream;

    public ProfileMappingFlow(kotlinx.coroutines.flow.Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.flow.FlowCollector mapCollector = new ProfileMappingCollector(collector);
        Object result = this.upstream.collect(mapCollector, continuation);
        // The suspension marker is passed back as is so the caller also suspends; any other result
        // becomes kotlin.Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
