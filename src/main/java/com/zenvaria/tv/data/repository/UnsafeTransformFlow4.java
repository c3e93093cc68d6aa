/*
 * Flow that wraps each downstream collector in a ListMappingCollector and collects the source
 * StateFlow into that wrapper.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnsafeTransformFlow4 implements Flow {
    final Flow $this_unsafeTransform$inlined;

    public UnsafeTransformFlow4(kotlinx.coroutines.flow.StateFlow stateFlow) {
        this.$this_unsafeTransform$inlined = stateFlow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collected = this.$this_unsafeTransform$inlined.collect(new ListMappingCollector(flowCollector), continuation);
        // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other return means
        // collection ended, and Unit is returned in its place.
        if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
        }
        return Unit.INSTANCE;
    }
}
