/*
 * Wraps one source flow so a collector receives the source's values through a ListCopyCollector;
 * nothing runs until collect is called, and each collect call starts its own collection of the
 * source.
 */
package com.zenvaria.tv.data.repository;

/**
 * Flow that re-emits the source flow's values through a {@link ListCopyCollector}.
 */
public final class MappingFlowCollector3 implements kotlinx.coroutines.flow.Flow {

    final kotlinx.coroutines.flow.Flow source;

    public MappingFlowCollector3(@org.jetbrains.annotations.NotNull kotlinx.coroutines.flow.Flow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(@org.jetbrains.annotations.NotNull kotlinx.coroutines.flow.FlowCollector collector,
                          @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation continuation) {
        Object result = this.source.collect(new ListCopyCollector(collector), continuation);
        // The suspension marker is passed back unchanged so the caller suspends too; any finished
        // result is reported as Unit.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
                ? result
                : kotlin.Unit.INSTANCE;
    }
}
