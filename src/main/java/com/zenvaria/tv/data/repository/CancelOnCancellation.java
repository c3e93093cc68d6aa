package com.zenvaria.tv.data.repository;

import lg.d_2;

import rh.j;

import vf.b0_2;

import wh.h;

/**
 * Any invocation cancels the held call, whatever argument arrives.
 */
public final class CancelOnCancellation implements d_2 {
    final j $call;

    public CancelOnCancellation(h call) {
        this.$call = call;
    }

    @Override
    public final Object b(Object obj) {
        this.$call.cancel();
        return b0_2.a;
    }
}
