/*
 * Wraps an upstream Flow so that each collection passes through a MappingFlowCollector wrapped
 * around the downstream collector, which makes the emitted values go through that collector on
 * their way down.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class UnsafeTransformFlow implements Flow {
    final Flow upstream;

    public UnsafeTransformFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        // A new MappingFlowCollector is made for every collect call, so separate collections share
        // no collector state.
        Object collected = upstream.collect(new MappingFlowCollector(downstream), continuation);
        // The suspension marker is returned unchanged so the caller waits; any other result from
        // upstream is replaced by Unit.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
