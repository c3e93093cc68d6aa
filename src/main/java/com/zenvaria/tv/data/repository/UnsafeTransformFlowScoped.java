/*
 * Flow that collects its upstream through a new StatusFlowMapper built from the downstream
 * collector and the owning SyncRepository, so every collect call gets its own mapper.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformFlowScoped implements Flow {
    final Flow upstream;
    final SyncRepository owner;

    public UnsafeTransformFlowScoped(Flow flow, SyncRepository syncRepository) {
        this.upstream = flow;
        this.owner = syncRepository;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collected = this.upstream.collect(new StatusFlowMapper(flowCollector, this.owner), continuation);
        // If upstream suspends, COROUTINE_SUSPENDED is returned as is. A normal completion is
        // reported as Unit regardless of upstream's value.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
