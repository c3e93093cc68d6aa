package com.zenvaria.tv.data.repository;

public final class PlaybackFlow implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow upstream;
    final WatchSyncRepository repository;

    public PlaybackFlow(kotlinx.coroutines.flow.SharedFlow upstream, WatchSyncRepository repository) {
        this.upstream = upstream;
        this.repository = repository;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object result = upstream.collect(new ProviderMatchFlowCollector(collector, repository), continuation);
        // The suspension marker passes through unchanged. Every completed result is replaced by
        // kotlin.Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
