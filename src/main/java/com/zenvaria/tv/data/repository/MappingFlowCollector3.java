package com.zenvaria.tv.data.repository;

/**
 * Flow that re-emits the source flow's values through a {@link ListCopyCollector}.
 */
public final class MappingFlowCollector3 implements zg.g_2 {

    final zg.g_2 source;

    public MappingFlowCollector3(@org.jetbrains.annotations.NotNull oa.ip flow) {
        this.source = flow;
    }

    /**
     * Each collect wraps the given collector in a new ListCopyCollector and subscribes it to the
     * source.
     */
    @Override
    public final Object b(@org.jetbrains.annotations.NotNull zg.h collector,
                          @org.jetbrains.annotations.NotNull ag.d_2 continuation) {
        Object result = this.source.b(new ListCopyCollector(collector), continuation);
        // A suspended source leaves this call suspended as well.
        return result == bg.a_2.COROUTINE_SUSPENDED
                ? result
                : vf.b0_2.a;
    }
}
