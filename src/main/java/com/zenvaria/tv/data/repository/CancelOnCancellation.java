/*
 * Callback that cancels the OkHttp call given at construction each time it is invoked. It ignores
 * its argument and returns Unit.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import kotlin.Unit;

import okhttp3.internal.connection.RealCall;

public final class CancelOnCancellation implements Function1 {
    final Call $call;

    public CancelOnCancellation(RealCall call) {
        this.$call = call;
    }

    @Override
    public final Object invoke(Object obj) {
        this.$call.cancel();
        return Unit.INSTANCE;
    }
}
