package com.zenvaria.tv.data.repository;

public final class UnsafeTransformFlow5 implements zg.Flow {
    final zg.Flow $this_unsafeTransform$inlined;

    public UnsafeTransformFlow5(zg.o0_2 source) {
        this.$this_unsafeTransform$inlined = source;
    }

    @Override
    public final Object collect(zg.FlowCollector collector, app.coroutine.context.Continuation continuation) {
        // Each value from the source goes through FlowStringMapper before reaching the caller's
        // collector.
        Object s = this.$this_unsafeTransform$inlined.collect(new FlowStringMapper(collector), continuation);
        // The COROUTINE_SUSPENDED marker must go up unchanged so the caller suspends; any other
        // completion becomes Unit.
        if(s == bg.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return s;
        }
        else {
            return vf.Unit.INSTANCE;
        }
    }
}
