package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow6 implements kotlinx.coroutines.flow.Flow {

    final kotlinx.coroutines.flow.Flow upstream;
    final IptvRepository repository;

    public UnsafeTransformFlow6(kotlinx.coroutines.flow.Flow upstreamFlow, IptvRepository iptvRepository) {
        this.upstream = upstreamFlow;
        this.repository = iptvRepository;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        // Wraps collector together with repository before collecting upstream.
        Object collect = this.upstream.collect(new PlaylistEntryCollector(collector, this.repository), continuation);
        // A suspended result is returned unchanged, and any other result is replaced by kotlin.Unit.INSTANCE.
        if (collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return kotlin.Unit.INSTANCE;
    }
}
