package com.zenvaria.tv.data.repository;

import kotlin.jvm.functions.Function1;

import rh.j;

import kotlin.Unit;

import wh.h;

/**
 * Any invocation cancels the held call, whatever argument arrives.
 */
public final class CancelOnCancellation implements Function1 {
    final j $call;

    public CancelOnCancellation(h call) {
        this.$call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        this.$call.cancel();
        return Unit.INSTANCE;
    }
}
