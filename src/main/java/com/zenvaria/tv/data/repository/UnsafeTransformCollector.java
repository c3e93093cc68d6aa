package com.zenvaria.tv.data.repository;

public final class UnsafeTransformCollector implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow upstream;

    public UnsafeTransformCollector(kotlinx.coroutines.flow.SharedFlow source) {
        this.upstream = source;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object b = this.upstream.collect(new IdMappingCollector(collector), continuation);
        // A suspension marker is passed through as is; any other outcome is replaced by kotlin.Unit.INSTANCE.
        return b == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? b : kotlin.Unit.INSTANCE;
    }
}
