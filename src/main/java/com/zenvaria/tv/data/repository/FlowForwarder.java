/*
 * Collector that hands every value unchanged to the wrapped collector. If that emit suspends, the
 * suspension marker is returned so the caller suspends too; any other return value is discarded
 * and Unit.INSTANCE is returned instead.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowForwarder implements FlowCollector {
    final FlowCollector $this_unsafeFlow$inlined;

    public FlowForwarder(FlowCollector flowCollector) {
        this.$this_unsafeFlow$inlined = flowCollector;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object objT = this.$this_unsafeFlow$inlined.emit(obj, continuation);
        if (objT == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objT;
        }
        return Unit.INSTANCE;
    }
}
