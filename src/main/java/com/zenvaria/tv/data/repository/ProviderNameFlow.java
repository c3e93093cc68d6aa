/*
 * A Flow whose collect wraps the downstream collector in a ProviderNameCollector sharing this
 * flow's ProfileManager, then collects upstream into that wrapper.
 */
package com.zenvaria.tv.data.repository;

public final class ProviderNameFlow implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow upstream;
    final ProfileManager profileManager;

    public ProviderNameFlow(kotlinx.coroutines.flow.Flow upstream, ProfileManager profileManager) {
        this.upstream = upstream;
        this.profileManager = profileManager;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.flow.FlowCollector mapCollector = new ProviderNameCollector(collector, this.profileManager);
        Object result = this.upstream.collect(mapCollector, continuation);
        // COROUTINE_SUSPENDED goes back unchanged so the caller suspends too; any finished result
        // is replaced by kotlin.Unit.INSTANCE.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }
}
