/*
 * Flow that wraps the downstream collector in a fresh ProfileMappingCollector3 for each collection
 * and collects the upstream flow into that wrapper.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformFlow8 implements Flow {
    final Flow upstream;

    public UnsafeTransformFlow8(Flow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collected = this.upstream.collect(new ProfileMappingCollector3(flowCollector), continuation);
        // The suspended marker is passed straight back so the caller suspends too. Any other
        // completion value is replaced by Unit.
        return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
    }
}
