package com.zenvaria.tv.data.repository;

import app.coroutine.context.d_2;

import bg.a_2;

import vf.b0_2;

import zg.h;

/**
 * Passes every value to the wrapped collector unchanged.
 */
public final class FlowForwarder implements h {
    final h $this_unsafeFlow$inlined;

    public FlowForwarder(h flowCollector) {
        this.$this_unsafeFlow$inlined = flowCollector;
    }

    @Override
    public final Object t(Object obj, d_2 continuation) {
        Object objT = this.$this_unsafeFlow$inlined.t(obj, continuation);
        // The suspension marker returns untouched so the caller suspends as well.
        if (objT == a_2.COROUTINE_SUSPENDED) {
            return objT;
        }
        return b0_2.a;
    }
}
