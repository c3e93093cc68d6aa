/*
 * Flow view of a SharedFlow. Collecting this flow collects the shared flow through a
 * ListExtractingCollector wrapped around the downstream collector, so each upstream value goes
 * through that wrapper before downstream receives anything.
 */
package com.zenvaria.tv.data.repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class UnsafeTransformFlow3 implements Flow {
    final Flow $this_unsafeTransform$inlined;

    public UnsafeTransformFlow3(SharedFlow flow) {
        this.$this_unsafeTransform$inlined = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Each collect call builds its own ListExtractingCollector, so repeated or concurrent
        // collections never share one wrapper.
        Object collected = this.$this_unsafeTransform$inlined.collect(new ListExtractingCollector(flowCollector), continuation);
        // The suspension marker goes back unchanged; a completed collection returns Unit.INSTANCE.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
