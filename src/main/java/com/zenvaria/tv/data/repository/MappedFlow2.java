/*
 * A Flow that wraps an upstream flow. On collect, it feeds the upstream a ProfileMappingCollector2
 * built around the caller's collector. The upstream's suspension marker is returned as is, and any
 * other completion becomes Unit.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow2 implements Flow {
    final Flow upstream;

    public MappedFlow2(Flow publisher) {
        upstream = publisher;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object outcome = upstream.collect(new ProfileMappingCollector2(collector), continuation);
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}
