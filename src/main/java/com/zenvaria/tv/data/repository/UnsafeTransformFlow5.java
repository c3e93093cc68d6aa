/*
 * Makes a flow that collects the shared source and forwards each value through a FlowStringMapper
 * wrapped around the downstream collector.
 */
package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow5 implements kotlinx.coroutines.flow.Flow {
    final kotlinx.coroutines.flow.Flow $this_unsafeTransform$inlined;

    public UnsafeTransformFlow5(kotlinx.coroutines.flow.SharedFlow source) {
        this.$this_unsafeTransform$inlined = source;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector collector, kotlin.coroutines.Continuation continuation) {
        Object collected = this.$this_unsafeTransform$inlined.collect(new FlowStringMapper(collector), continuation);
        // Returning the suspension marker unchanged lets the caller suspend; any other outcome
        // means collection finished, reported as Unit.
        if(collected == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
        }
        else {
            return kotlin.Unit.INSTANCE;
        }
    }
}
