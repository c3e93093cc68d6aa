package com.zenvaria.tv.data.repository;

import basics.Unit;
import coroutines.Continuation;
import flow.Flow;
import flow.FlowCollector;
import intrinsics.CoroutineSingletons;
import app.playback2.FlowWrapper;

/**
 * Wraps each downstream collector in a MappingFlowCollector before collecting from upstream.
 */
public final class UnsafeTransformFlow implements Flow {
    final Flow upstream;

    public UnsafeTransformFlow(FlowWrapper upstream) {
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        Object collected = upstream.collect(new MappingFlowCollector(downstream), continuation);
        // The suspend marker must be returned unchanged so the caller suspends; any other value
        // means collection finished, reported as Unit.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
