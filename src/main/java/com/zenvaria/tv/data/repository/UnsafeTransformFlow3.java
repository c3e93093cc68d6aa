package com.zenvaria.tv.data.repository;

import app.coroutine.context.d_2;

import bg.a_2;

import vf.b0_2;

import zg.g_2;
import zg.h;
import zg.o0_2;

/**
 * Each collection wraps the downstream collector in a fresh ListExtractingCollector before
 * collecting the source flow.
 */
public final class UnsafeTransformFlow3 implements g_2 {
    final g_2 $this_unsafeTransform$inlined;

    public UnsafeTransformFlow3(o0_2 flow) {
        this.$this_unsafeTransform$inlined = flow;
    }

    @Override
    public final Object b(h flowCollector, d_2 continuation) {
        Object objC = this.$this_unsafeTransform$inlined.b(new ListExtractingCollector(flowCollector), continuation);
        // The suspension marker goes back unchanged; a completed collection returns b0_2.a.
        if (objC == a_2.COROUTINE_SUSPENDED) {
            return objC;
        }
        return b0_2.a;
    }
}
